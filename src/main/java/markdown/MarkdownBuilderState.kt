package markdown

/**
 * The slots the markdown engine's builder fills while it is built: the theme ([settings]), the
 * span factories ([signal]) and the defaults for image loading ([context]), code highlighting
 * ([serializer]), link handling ([cache]) and the rest ([handler], [secondaryCache]).
 */
class MarkdownBuilderState {
    var handler: Any? = null
    var context: Any? = null
    var settings: Any? = null
    var serializer: Any? = null
    var cache: Any? = null
    var secondaryCache: Any? = null
    var signal: Any? = null
}
