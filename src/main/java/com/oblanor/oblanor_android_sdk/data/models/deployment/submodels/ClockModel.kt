/*
 * Holds a clock condition: an operator and two time strings.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class ClockModel(
    val operator: String,
    val time: String,
    val time2: String
)
