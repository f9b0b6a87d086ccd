/*
 * Holds legendHigh and legendLow strings, each nullable and null by default.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class LegendModel(
    val legendHigh: String? = null,
    val legendLow: String? = null
)
