package logging

import timber.log.Timber

/** Logs [error] at error priority, with [message] when one is given. */
fun Timber.Forest.logError(error: Throwable, message: String?) {
    if (message == null) {
        e(error)
    } else {
        e(error, message)
    }
}
