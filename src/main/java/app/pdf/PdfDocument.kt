/*
 * Pairs an open PdfRenderer with the file descriptor behind it under one id, so both can be closed
 * together.
 */
package app.pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

class PdfDocument (
        val id: String,
        val documentRenderer: PdfRenderer,
        val fileDescriptor: ParcelFileDescriptor
){

    val pageCount: Int
        get() = documentRenderer.pageCount

    // Page numbers are 1-based, the renderer's indices are 0-based
    fun openPage(pageNumber: Int): PdfRenderer.Page
            = documentRenderer.openPage(pageNumber - 1)

    fun close() {
        // The renderer is closed before the descriptor it reads from.
        documentRenderer.close()
        fileDescriptor.close()
    }
}
