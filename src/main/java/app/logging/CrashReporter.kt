package app.logging

import timber.log.Timber

/**
 * Reports handled errors: they go to the app's log, whose crash-reporting tree (CrashlyticsTree)
 * forwards them to the crash reporter.
 */
class CrashReporter {

    /** Reports [error], with [message] as the log line when given. */
    fun logException(error: Throwable, message: String?) {
        if (message != null) Timber.e(error, message) else Timber.e(error)
    }

    companion object {
        @JvmStatic
        val instance = CrashReporter()
    }
}
