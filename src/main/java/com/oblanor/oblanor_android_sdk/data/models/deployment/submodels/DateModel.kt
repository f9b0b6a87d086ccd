/*
 * Holds an operator string and two date strings, all three required.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class DateModel(
    val operator: String,
    val date: String,
    val date2: String
)
