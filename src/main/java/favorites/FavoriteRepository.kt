package favorites

/**
 * The markdown renderer's configuration: the spacing [theme], the image [loader], the code
 * [highlighter], the link [resolver] and the span factories ([processor]).
 */
class FavoriteRepository {
    var theme: Any? = null
    var loader: Any? = null
    var highlighter: Any? = null
    var resolver: Any? = null
    var processor: Any? = null
}
