/*
 * Holds a nullable screenshot Bitmap plus a flag marking it for update.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel

import android.graphics.Bitmap

data class ScreenShotData(
   val screenshot: Bitmap?,
   val willTheScreenShotBeUpdated: Boolean // Invalidate ScreenShot Flag
)
