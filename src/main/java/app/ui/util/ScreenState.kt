package app.ui.util

/**
 * What a screen currently shows: the selection and tag it was asked for, its content with the
 * extra value and items, and the load still running for it. [refresh] marks the content stale, so
 * readers comparing [version] reload it.
 */
class ScreenState {
    var selected: Selection? = null
    var tag: String? = null
    var content: ContentSource? = null
    var extra: Any? = null
    var items: Array<Any?>? = null
    var pending: Any? = null

    var version: Int = 0
        private set

    fun refresh() {
        version++
    }
}
