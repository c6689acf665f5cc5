package app.logging

import timber.log.Timber

/** The app's logger. Messages go to Timber, whose planted trees pass errors on to crash reporting. */
object Log {

    val logger: Logger = Logger()

    class Logger {

        /** Logs [error] with [message]. */
        fun error(error: Throwable, message: String) {
            Timber.e(error, message)
        }
    }
}
