/*
 * Immutable screenshot UI flags, a permission string and an optional Intent, all defaulting to
 * false, empty or null.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot

import android.content.Intent

data class ScreenShotViewState(
    val launchStorage: Boolean = false,
    val requestStoragePermissionLauncher: Boolean = false,
    val undoSelectedPhoto: Boolean = false,
    val permission: String = "",
    val intent: Intent? = null
)
