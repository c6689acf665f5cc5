package basket

import timber.log.Timber

/**
 * Logs a failure of a basket stream that has no screen to report it on, such as the delivery
 * option change watched from the checkout. [kind] tells which stream it came from.
 */
class BasketErrorLogger(val kind: Int) : (Any?) -> Any? {

    override fun invoke(error: Any?): Any? {
        Timber.e(error as Throwable, "Basket stream %d failed", kind)
        return Unit
    }
}
