/*
 * Holds two optional legend texts, for the high and low ends.
 */
package com.oblanor.oblanor_android_sdk.domain.model

data class Legend(
    val legendHigh: String?,
    val legendLow: String?,
)
