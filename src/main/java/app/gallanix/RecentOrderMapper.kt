package app.gallanix

import timber.log.Timber

/**
 * Error branch of the recent order subscription; it only logs.
 */
class RecentOrderMapper : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t, "Failed to extract recent order items")
    }
}
