package app.pdf

import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream
import java.io.IOException

/**
 * Stands in for pdfium (the native engine behind PdfRenderer, absent under Robolectric): reads the
 * page objects and their /MediaBox sizes from the file, enough for the page count and page sizes.
 */
@Implements(PdfProcessor::class)
class ShadowPdfProcessor {
    private var pageSizes: List<IntArray> = emptyList()

    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val stream = FileInputStream(input.fileDescriptor)
        stream.channel.position(0)
        val text = String(stream.readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("Unable to load the document!")
        pageSizes = Regex("""/Type\s*/Page\b[^>]*?/MediaBox\s*\[\s*0\s+0\s+(\d+)\s+(\d+)\s*]""")
            .findAll(text).map { intArrayOf(it.groupValues[1].toInt(), it.groupValues[2].toInt()) }.toList()
    }

    @Implementation
    protected fun getNumPages(): Int = pageSizes.size

    @Implementation
    protected fun getPageWidth(index: Int): Int = pageSizes[index][0]

    @Implementation
    protected fun getPageHeight(index: Int): Int = pageSizes[index][1]

    @Implementation
    protected fun retainPage(index: Int) {
    }

    @Implementation
    protected fun releasePage(index: Int) {
    }

    @Implementation
    protected fun ensurePdfDestroyed() {
    }
}
