package app.requests

/** Turns a value into the request to make for it (a Single the caller subscribes to). */
fun interface RequestFunction {
    fun invoke(value: Any): Any?
}
