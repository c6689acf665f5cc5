package app.home2

/**
 * A modifier's image in a product visualiser: its [url], and its [sort] order, which decides the
 * order in which selected modifiers take the free slots.
 */
data class ImageInfo(
    val url: String,
    val sort: Int,
)
