package app.logging

import A7.b_2
import O6.c_2
import S6.p_2
import android.util.Log
import logger.LogTree

/**
 * A [LogTree] that forwards log messages and throwables to the crash reporter.
 */
internal class CrashlyticsTree : LogTree() {

    /**
     * Lazy for the [c_2] that will report the error.
     */
    private val clientLazy = lazy {
        // The client is resolved on the first log call, not when the tree is constructed.
        get<c_2>()
    }

    /**
     * Logs messages of priority [Log.DEBUG] or higher, formatted with the tag and the message of
     * the throwable if any, and records the throwable unless the priority is [Log.ASSERT].
     */
    override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
        if (priority >= Log.DEBUG) {
            // Example: tag "Auth", message "failed" and a throwable with a null message give
            // "[Auth]: failed; errorMessage: N/A". A blank message is dropped.
            if (message.isNotBlank() && t != null) {
                val errorMessage = "[$tag]: $message; errorMessage: ${t.message ?: "N/A"}"
                val core = clientLazy.value.a
                val timestamp = System.currentTimeMillis() - core.d
                core.o.a.a(p_2(core, timestamp, errorMessage, 0))
            } else if (t != null) {
                val errorMessage = "[$tag]: errorMessage: ${t.message ?: "N/A"}"
                val core = clientLazy.value.a
                val timestamp = System.currentTimeMillis() - core.d
                core.o.a.a(p_2(core, timestamp, errorMessage, 0))
            } else {
                val errorMessage = "[$tag]: $message"
                val core = clientLazy.value.a
                val timestamp = System.currentTimeMillis() - core.d
                core.o.a.a(p_2(core, timestamp, errorMessage, 0))
            }
        }
        // Throwables are recorded even below DEBUG. ASSERT throwables appear only in the message
        // text.
        if (t != null && priority != Log.ASSERT) {
            val core = clientLazy.value.a
            core.o.a.a(b_2(24, core, t))
        }
    }

}
