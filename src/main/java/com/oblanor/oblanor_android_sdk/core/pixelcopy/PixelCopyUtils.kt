/*
 * Captures a window's decor view into a new bitmap through PixelCopy and reports the outcome as a
 * sealed event; a success carries the bitmap.
 */
package com.oblanor.oblanor_android_sdk.core.pixelcopy

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.Window

/**
 * Copies what a window shows into a bitmap (the screenshot a form starts with).
 */
object PixelCopyUtils {
    sealed class PixelCopyEvents {
        object OnCopyError : PixelCopyEvents()
        class OnCopySuccess(val bitmap: Bitmap) : PixelCopyEvents()
    }

    fun getViewBitmap(window: Window, callback: (PixelCopyEvents) -> Unit) {
        val view = window.decorView
        // A view with no size yet is reported as an error at once and synchronously, because
        // createBitmap rejects zero dimensions.
        if (view.width <= 0 || view.height <= 0) return callback(PixelCopyEvents.OnCopyError)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The result is delivered through the main looper's Handler, so a success or failure from
        // PixelCopy reaches callback on the main thread.
        PixelCopy.request(window, bitmap, { result ->
            callback(if (result == PixelCopy.SUCCESS) PixelCopyEvents.OnCopySuccess(bitmap) else PixelCopyEvents.OnCopyError)
        }, Handler(Looper.getMainLooper()))
    }
}
