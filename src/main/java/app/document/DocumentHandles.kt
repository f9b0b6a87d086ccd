package app.document

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

/**
 * The two handles of an opened PDF: its file descriptor and the renderer reading from it.
 */
class DocumentHandles(
        private val fileDescriptor: ParcelFileDescriptor,
        private val documentRenderer: PdfRenderer
) {

    fun first(): ParcelFileDescriptor = fileDescriptor

    fun second(): PdfRenderer = documentRenderer
}
