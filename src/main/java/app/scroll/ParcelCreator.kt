package app.scroll

/** Recomputes state that depends on the scroll position, once the content has been laid out. */
fun interface ParcelCreator {
    fun update()
}
