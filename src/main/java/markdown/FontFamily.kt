package markdown

import app.ime.locale.FieldValidator
import view.ViewContext
import android.text.Spanned

/**
 * The configured markdown engine: the block [parser], the span [renderer] and the [plugins] that
 * configured both, in the order they were applied.
 */
class FontFamily(
    val parser: ViewContext,
    val renderer: FieldValidator,
    val plugins: List<MarkdownPlugin>
) {
    /** Renders [markdown] source as styled text. */
    fun render(markdown: String): Spanned = renderer.render(parser.parse(markdown))
}
