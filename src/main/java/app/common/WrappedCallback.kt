package app.common

import callbacks.Callback

/**
 * A module action followed by its side effect (tracking, or the follow-up of a feedback link):
 * [action] runs first and its result is returned, then [after] runs. [kind] names the call site.
 */
class WrappedCallback(
    private val action: Callback,
    private val after: Callback,
    val kind: Int,
) : Callback {
    override fun invoke(): Any? {
        val result = action()
        after()
        return result
    }
}
