package consumers

/** Receives the outcome of a request once it is done. */
fun interface ResultConsumer {
    fun onResult(result: Any?)
}
