package transform

/** A synchronous step of a future chain: maps the finished value of one future to the next. */
fun interface Transform {
    fun transformValue(input: Any?): Any?
}
