package app.scroll

/** A screen that reacts each time its list scrolls. */
fun interface ScrollHandler {
    fun handleScroll()
}
