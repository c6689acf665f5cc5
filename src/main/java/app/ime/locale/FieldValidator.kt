package app.ime.locale

import android.text.Spanned
import androidx.core.text.HtmlCompat
import favorites.FavoriteRepository
import markdown.MarkdownRegistry
import org.commonmark.node.Node
import org.commonmark.renderer.html.HtmlRenderer

/**
 * The markdown renderer: turns a parsed document into styled text. With [softBreakAsLine] a single
 * line break in the source also breaks the rendered line.
 */
class FieldValidator(
    val visitors: MarkdownRegistry,
    val configuration: FavoriteRepository,
    val softBreakAsLine: Boolean,
    val kind: Int,
) {
    private val html by lazy {
        HtmlRenderer.builder().softbreak(if (softBreakAsLine) "<br />" else "\n").build()
    }

    fun render(document: Node): Spanned {
        val styled = HtmlCompat.fromHtml(html.render(document), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // The HTML conversion ends a last paragraph with line breaks that would pad the text view.
        var end = styled.length
        while (end > 0 && styled[end - 1] == '\n') end--
        return styled.subSequence(0, end) as Spanned
    }
}
