package futures

/** Settles a future: with a value through [complete] or with an error through [fail]. */
interface FutureCompleter {
    fun complete(value: Any?)

    fun fail(error: Throwable)
}
