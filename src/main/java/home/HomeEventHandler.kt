package home

/** Handles one event of the home screen's streams (an item, a state or an error it is given). */
fun interface HomeEventHandler {
    fun invoke(event: Any?)
}
