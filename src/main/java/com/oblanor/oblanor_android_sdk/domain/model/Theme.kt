package com.oblanor.oblanor_android_sdk.domain.model

/**
 * The ten colour ints a form is drawn with (getTheme builds it, in this order).
 */
data class Theme(
    val headerBgColor: Int,
    val headerTextColor: Int,
    val selectedControlColor: Int,
    val actionButtonBgColor: Int,
    val previousButtonBgColor: Int,
    val darkTextColor: Int,
    val grayTextColor: Int,
    val requiredMarkColor: Int,
    val previousButtonTextColor: Int,
    val actionButtonTextColor: Int,
)
