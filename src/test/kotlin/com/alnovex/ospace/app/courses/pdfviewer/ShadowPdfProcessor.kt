/*
 * Replaces Android's hidden PdfProcessor under Robolectric with a text-level reading of the PDF.
 * create scans the bytes for page dictionaries and stores one size per page. The count and size
 * getters answer from that list, and rendering only paints the bitmap white. create must run
 * before any getter, since pageSizes starts empty. pdf builds files this parser reads, so tests
 * know the page count and size.
 */
package com.alnovex.ospace.app.courses.pdfviewer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host side's pdfium (PdfRenderer's native part, which Robolectric lacks): reads the page
 * objects of a PDF and their MediaBox sizes, and renders a page as a white sheet, as a device
 * would give page count, size and a bitmap.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class ShadowPdfProcessor {
    /**
     * One width and height pair per page dictionary, in file order.
     */
    private var pageSizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        // ISO_8859_1 maps each byte to one char, so any bytes survive the conversion.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        // Matches only a MediaBox whose origin is 0 0; group 1 is the width, group 2 the height.
        val box = Regex("""/MediaBox\s*\[\s*0\s+0\s+(\d+)\s+(\d+)\s*]""")
        // A page is a << >> dictionary without nested brackets that contains /Type /Page. The \b
        // rejects /Pages. A page uses its own MediaBox, else the file's first one, else 612 x 792.
        // For pdf(3) this gives three 200 x 300 entries.
        pageSizes = Regex("""<<[^<>]*/Type\s*/Page\b[^<>]*>>""").findAll(text).map { page ->
            val size = box.find(page.value) ?: box.find(text)
            (size?.groupValues?.get(1)?.toInt() ?: 612) to (size?.groupValues?.get(2)?.toInt() ?: 792)
        }.toList()
    }

    @Implementation
    protected fun getNumPages(): Int = pageSizes.size

    @Implementation
    protected fun getPageWidth(index: Int): Int = pageSizes[index].first

    @Implementation
    protected fun getPageHeight(index: Int): Int = pageSizes[index].second

    @Implementation
    protected fun renderPage(
        index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, renderFormFields: Boolean
    ) {
        // Clip, transform and params are ignored, so only the bitmap's own size matters.
        bitmap.eraseColor(Color.WHITE)
    }

    /**
     * No per-page state is kept, so retaining, releasing and destroying do nothing.
     */
    @Implementation
    protected fun retainPage(index: Int) = Unit

    @Implementation
    protected fun releasePage(index: Int) = Unit

    @Implementation
    protected fun ensurePdfDestroyed() = Unit

    companion object {
        /** A PDF with [pages] pages of 200 x 300 points. */
        fun pdf(pages: Int): ByteArray {
            // Pages are objects 3 onward, after the catalog (1) and page tree (2). For pages = 2
            // the kids are "3 0 R 4 0 R".
            val kids = (0 until pages).joinToString(" ") { "${3 + it} 0 R" }
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [$kids] /Count $pages >>",
            ) + (0 until pages).map { "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>" }
            val body = StringBuilder("%PDF-1.4\n")
            // Records each object's byte offset before appending it. The 9-byte header means
            // object 1 starts at offset 9.
            val offsets = objects.mapIndexed { i, obj ->
                body.length.also { body.append("${i + 1} 0 obj\n$obj\nendobj\n") }
            }
            val xref = body.length
            // The table has one more entry than there are objects; the first is the standard free
            // entry for object 0. Offsets are zero-padded to ten digits.
            body.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { body.append("%010d 00000 n \n".format(it)) }
            // startxref points at the table's offset, recorded before the table was written.
            body.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return body.toString().toByteArray(Charsets.ISO_8859_1)
        }
    }
}
