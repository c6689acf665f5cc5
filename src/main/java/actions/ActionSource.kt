package actions

/**
 * A step of an operation flow: given a value (a result id or an operation result) it starts the
 * next request and returns it, usually as a Single.
 */
fun interface ActionSource {
    fun run(value: Any?): Any?
}
