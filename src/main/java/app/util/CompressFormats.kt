package app.util

import android.graphics.Bitmap

/**
 * The Bitmap.CompressFormat with the ordinal [code]: 0 JPEG, 1 PNG, 2 WEBP, ...
 */
fun compressFormatOf(code: Int): Bitmap.CompressFormat = Bitmap.CompressFormat.values()[code]
