package markdown

import app.ime.locale.FieldValidator
import view.ViewContext

/**
 * The configured markdown engine: the block [parser], the span [renderer] and the [plugins] that
 * configured both, in the order they were applied.
 */
class FontFamily(
    val parser: ViewContext,
    val renderer: FieldValidator,
    val plugins: List<MarkdownPlugin>
)
