package app.network

import io.reactivex.functions.Consumer

/**
 * Hands each value (an emitted order, a subscription or an error) of a network call to [delegate];
 * the kinds used (15, 25, 27) all make that one call.
 */
class NetworkConsumer(val kind: Int, val delegate: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        delegate.invoke(t)
    }
}
