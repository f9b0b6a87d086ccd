/*
 * Visibility flags for one layout ID, both false unless given.
 */
package com.oblanor.oblanor_android_sdk.ui.stateprovider

data class VisibilityState(
    val layoutID: String,
    val isVisible: Boolean = false,
    val isGone: Boolean = false
)
