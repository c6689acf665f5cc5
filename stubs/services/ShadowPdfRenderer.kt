// Stand-in for the platform's PDF engine behind android.graphics.pdf.PdfRenderer (pdfium, native
// code that Robolectric's native runtime does not carry, so the real class fails to open any file
// under Robolectric), for runs of the PDF viewer under Robolectric: it reads the page tree of a plain
// (uncompressed) PDF, its pages and their MediaBox sizes, refuses a file that is no PDF as the
// platform does (IOException), and renders each page as a blank white sheet of its size. Registered
// by the tests that show a PDF, with @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class]).
package stubs

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream
import java.io.IOException

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject lateinit var renderer: PdfRenderer

    /** Width and height, in points, of each page in document order. */
    var pageSizes: List<Pair<Int, Int>> = emptyList()
        private set
    private var closed = false

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // read through the descriptor without closing it: closing stays the caller's, as on a device
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        val objects = Regex("""\d+\s+\d+\s+obj(.*?)endobj""", RegexOption.DOT_MATCHES_ALL).findAll(text).map { it.groupValues[1] }.toList()
        // a page without a MediaBox of its own takes its page tree's, else the PDF default (US Letter)
        val inherited = objects.firstOrNull { TREE.containsMatchIn(it) }?.let(::mediaBox) ?: (612 to 792)
        pageSizes = objects.filter { PAGE.containsMatchIn(it) }.map { mediaBox(it) ?: inherited }
    }

    private fun mediaBox(dictionary: String): Pair<Int, Int>? =
        Regex("""/MediaBox\s*\[\s*([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s*]""").find(dictionary)?.groupValues?.let {
            (it[3].toDouble() - it[1].toDouble()).toInt() to (it[4].toDouble() - it[2].toDouble()).toInt()
        }

    @Implementation
    fun getPageCount(): Int = pageSizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        check(!closed) { "Already closed" }
        require(index in pageSizes.indices) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))
    }

    @Implementation
    fun close() {
        closed = true
    }

    private companion object {
        val PAGE = Regex("""/Type\s*/Page(?![a-zA-Z])""")
        val TREE = Regex("""/Type\s*/Pages(?![a-zA-Z])""")
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    private var size = 0 to 0
    private var index = 0

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
        this.index = index
        size = Shadow.extract<ShadowPdfRenderer>(renderer).pageSizes[index]
    }

    @Implementation
    fun getIndex(): Int = index

    @Implementation
    fun getWidth(): Int = size.first

    @Implementation
    fun getHeight(): Int = size.second

    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        destination.eraseColor(Color.WHITE)
    }

    @Implementation
    fun close() {}
}
