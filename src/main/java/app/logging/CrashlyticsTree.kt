package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.util.Log
import timber.log.Timber.Tree

/**
 * A [Tree] that forwards log messages and throwables to the crash reporter.
 */
internal class CrashlyticsTree : Tree() {

    /**
     * Lazy for the [FirebaseCrashlytics] that will report the error.
     */
    val clientLazy = lazy {
        // The client is resolved on the first log call, not when the tree is constructed.
        FirebaseCrashlytics.getInstance()
    }

    /**
     * Logs messages of priority [Log.DEBUG] or higher, formatted with the tag and the message of
     * the throwable if any, and records the throwable unless the priority is [Log.ASSERT].
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.DEBUG) {
            // Example: tag "Auth", message "failed" and a throwable with a null message give
            // "[Auth]: failed; errorMessage: N/A". A blank message is dropped.
            if (message.isNotBlank() && t != null) {
                val errorMessage = "[$tag]: $message; errorMessage: ${t.message ?: "N/A"}"
                val core = clientLazy.value
                // log() stamps the message with the time elapsed since the Crashlytics session start.
                core.log(errorMessage)
            } else if (t != null) {
                val errorMessage = "[$tag]: errorMessage: ${t.message ?: "N/A"}"
                val core = clientLazy.value
                // log() stamps the message with the time elapsed since the Crashlytics session start.
                core.log(errorMessage)
            } else {
                val errorMessage = "[$tag]: $message"
                val core = clientLazy.value
                // log() stamps the message with the time elapsed since the Crashlytics session start.
                core.log(errorMessage)
            }
        }
        // Throwables are recorded even below DEBUG. ASSERT throwables appear only in the message
        // text.
        if (t != null && priority != Log.ASSERT) {
            val core = clientLazy.value
            core.recordException(t)
        }
    }

}
