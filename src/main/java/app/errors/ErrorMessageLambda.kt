/*
 * Turns a caught exception into a message chosen by kind: kinds 0 and 1 give load and save texts,
 * kinds 2 to 5 rethrow the cause, and any other kind describes it.
 */
package app.errors

import callbacks.Callback

class ErrorMessageLambda(private val cause: Exception, private val kind: Int) : Callback {
    override fun invoke() = when(kind) {
        0 -> "loadBytes(): Failed to load bytes from a file due to ${cause.message}!"
        1 -> "saveBytes(): Failed to save bytes due to ${cause.message}!"
        2 -> throw cause
        3 -> throw cause
        4 -> throw cause
        5 -> throw cause
        else -> "startEncoding failed with $cause"
    }
}
