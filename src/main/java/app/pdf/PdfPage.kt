package app.pdf

import android.graphics.pdf.PdfRenderer

/**
 * An open page of the document [documentId]; closing it closes the renderer's page.
 */
class PdfPage(
        val id: String,
        val documentId: String,
        val pageRenderer: PdfRenderer.Page
) {

    fun close() {
        pageRenderer.close()
    }
}
