/*
 * Holds optional colors for errors, selected controls, the header and previous and action buttons.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

/**
 * Colors stay raw strings; nothing here parses or checks them.
 */
data class ThemeCustom(
    val errorColor: String? = null,
    val selectedControlColor: String? = null,
    val headerTextColor: String? = null,
    val headerBgColor: String? = null,
    val previousButtonBgColor: String? = null,
    val actionButtonBgColor: String? = null,
    val actionButtonColor: String? = null,
    val previousButtonTextColor: String? = null,
    val actionButtonTextColor: String? = null
)
