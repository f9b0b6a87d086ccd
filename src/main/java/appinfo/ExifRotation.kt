/*
 * Reads an image file's EXIF orientation tag and redraws the already decoded bitmap through a
 * matrix so it appears upright. No path, a normal orientation or an unknown value hands back the
 * input bitmap unchanged.
 */
package appinfo

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface

object ExifRotation {
    /** [bitmap], decoded from the file at [path], turned upright as the file's EXIF orientation says. */
    fun setExifRotation(path: String?, bitmap: Bitmap): Bitmap {
        if (path == null) return bitmap
        val matrix = Matrix()
        // A missing tag reads as ORIENTATION_NORMAL and falls to the else branch. Opening the file
        // can throw IOException, which reaches the caller.
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            // Transpose and transverse combine a quarter turn with a horizontal mirror, and
            // postScale is applied after the rotation.
            ExifInterface.ORIENTATION_TRANSPOSE -> matrix.apply { postRotate(90f); postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> matrix.apply { postRotate(270f); postScale(-1f, 1f) }
            else -> return bitmap
        }
        // A quarter turn swaps the dimensions: a 4000×3000 bitmap tagged ROTATE_90 comes back
        // 3000×4000. The true flag filters the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
