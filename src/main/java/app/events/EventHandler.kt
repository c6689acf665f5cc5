package app.events

/** Receives the events a stream emits, one at a time. */
fun interface EventHandler {
    fun invoke(event: Any?)
}
