package coroutines

/** Where a finished piece of work hands its result. */
fun interface ResultSink {
    fun deliver(result: Any?)
}
