/*
 * Stores opened PDF documents under random UUID keys and closes each one when it is removed.
 */
package app.repository

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import app.document.DocumentHandles
import app.pdf.PdfDocument
import app.util.IdGenerator

class DocumentRepository : Repository() {

    override fun remove(id: String) {
        // An unknown id throws RepositoryItemNotFoundException here, so nothing is closed or
        // removed.
        val document = (getItem(id) as PdfDocument)
        document.close()
        super.remove(id)
    }

    fun openDocument(handles: DocumentHandles?): PdfDocument {
        val id = IdGenerator.randomUuid()
        // A null handles argument throws at this point, and a wrong element type throws
        // ClassCastException, both before anything is stored.
        val descriptor = handles!!.first() as ParcelFileDescriptor
        val renderer = handles.second() as PdfRenderer
        val document = PdfDocument(id, renderer, descriptor)
        putItem(id, document)
        return document
    }

}
