/*
 * Registers opened PDF pages under random UUID keys together with the id of the owning document,
 * and closes a page when it is removed.
 */
package app.repository

import android.graphics.pdf.PdfRenderer
import app.pdf.PdfPage
import app.util.IdGenerator

class PageRepository : Repository()  {

    override fun remove(id: String) {
        ((getItem(id) as PdfPage)).close()
        super.remove(id)
    }

    fun openPage(documentId: String, pageRenderer: PdfRenderer.Page): PdfPage {
        val id = IdGenerator.randomUuid()
        val doc = PdfPage(id, documentId, pageRenderer)
        putItem(id, doc)
        return doc
    }

}
