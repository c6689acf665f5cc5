package app.checkout.flow

import io.reactivex.functions.Consumer

/**
 * Hands the error of a subscription to [delegate]; [kind] names the call site (0: the
 * order-to-table start of [ActionFunction]).
 */
class ErrorConsumerAdapter(
    @JvmField val kind: Int,
    @JvmField val delegate: (Any?) -> Any?
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        delegate(error)
    }
}
