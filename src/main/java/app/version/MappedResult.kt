package app.version

/**
 * Outcome of checking the installed app version against the backend: up to date ([Success]), an
 * update offered or required, or the check failed ([Failure]).
 */
sealed class MappedResult {

    /** A newer version exists; this one may still be used. */
    data object UpdateAvailable : MappedResult()

    /** This version may no longer be used. */
    data object UpdateRequired : MappedResult()
}
