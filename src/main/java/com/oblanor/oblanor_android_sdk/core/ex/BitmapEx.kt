package com.oblanor.oblanor_android_sdk.core.ex

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * The bitmap as PNG in one line of Base64; "" for a null bitmap or a failed encoding.
 */
fun convertToBase64(bitmap: Bitmap?): String = try {
    bitmap?.let {
        val baos = ByteArrayOutputStream()
        it.compress(Bitmap.CompressFormat.PNG, 60, baos)
        Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    } ?: ""
} catch (e: Exception) {
    ""
}
