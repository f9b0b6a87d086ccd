/*
 * Writes a small two-page PDF to the app's cache directory and opens it through a
 * ParcelFileDescriptor and a PdfRenderer. It then checks that DocumentRepository and
 * PageRepository store, look up and remove what they open. Page sizes come from each page's
 * /MediaBox, so the landscape second page reports width 842 and height 595. Removing an id that
 * was never added throws RepositoryItemNotFoundException.
 */
package app.pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import app.document.DocumentHandles
import app.repository.DocumentRepository
import app.repository.PageRepository
import io.scer.pdfx.resources.RepositoryItemNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfProcessor::class])
class PdfRepositoryTest {

    /** A two-page PDF: A4 portrait, then A4 landscape. */
    private fun madePdf(): File {
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] >>"
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        // Each offset is the builder's length before its object is appended, which is the position
        // of "N 0 obj" that the xref table needs. The header "%PDF-1.4\n" is 9 characters, so
        // object 1 starts at 9.
        val offsets = objects.mapIndexed { i, body ->
            pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") }
        }
        val xref = pdf.length
        // Entry 0 is the head of the free list, so the table and /Size count one more than the
        // objects: 5 here.
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        // Each in-use entry is exactly 20 bytes: a 10-digit zero-padded offset, a space, a 5-digit
        // generation, a space, "n", then a space and a newline.
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return File(RuntimeEnvironment.getApplication().cacheDir, "made.pdf").apply { writeText(pdf.toString()) }
    }

    @Test
    fun opensADocumentAndOneOfItsPages() {
        val descriptor = ParcelFileDescriptor.open(madePdf(), ParcelFileDescriptor.MODE_READ_ONLY)
        val documents = DocumentRepository()
        val document = documents.openDocument(DocumentHandles(descriptor, PdfRenderer(descriptor)))
        assertSame(document, documents.getItem(document.id))
        assertEquals(2, document.pageCount)

        val pages = PageRepository()
        // Pages are numbered from 1 here: page 2 is the landscape page, which the 842 by 595
        // checks confirm.
        val page = pages.openPage(document.id, document.openPage(2))
        assertEquals(842, page.pageRenderer.width)
        assertEquals(595, page.pageRenderer.height)

        pages.remove(page.id)
        documents.remove(document.id)
        assertFalse(documents.contains(document.id))
    }

    @Test(expected = RepositoryItemNotFoundException::class)
    fun aMissingItemIsNotFound() {
        PageRepository().remove("no-such-page")
    }
}
