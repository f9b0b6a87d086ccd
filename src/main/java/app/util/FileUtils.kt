package app.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Save current Bitmap instance to given file.
 *
 * @param file  The File where to save Bitmap
 * @param bmf   The code of the Bitmap file format
 * @param q     The resulting quality of file
 */
fun Bitmap.saveBitmap(file: File, bmf: Int, q: Int): File {
    // Passing false truncates any existing file rather than appending.
    val fio = FileOutputStream(file, false)

    fio.use {
        // q follows Bitmap.compress, 0 to 100.
        this.compress(compressFormatOf(bmf), q, fio)
        fio.flush()
    }

    return file
}

fun InputStream.copyStream(file: File) {
    // The output is closed even on failure, but the input stream stays open.
    FileOutputStream(file).use { output -> this.copyTo(output) }
}
