package app.anchor

/** A step of the home (anchor) screen's streams that acts on each value it is handed. */
fun interface AnchorAction {
    fun invoke(value: Any?)
}
