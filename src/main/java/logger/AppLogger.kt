package logger

import timber.log.Timber

/**
 * The app's logging, as LoggingInitializer leaves it: Timber with the Crashlytics tree planted.
 * Other initializers list LoggingInitializer so that they log through it.
 */
object AppLogger {
    val trees: List<Timber.Tree> get() = Timber.forest()
}
