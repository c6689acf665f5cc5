package timing

/** Gives the time, in epoch milliseconds, that belongs to a value. */
fun interface TimeSource {
    operator fun invoke(value: Any?): Long
}
