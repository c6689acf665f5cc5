package app.common

import timber.log.Timber

/**
 * Subscribe step of an error-handled stream: records in the debug log that the stream was
 * subscribed. [kind] names the call site and is logged with it.
 */
class SubscribeHandler(val kind: Int) : (Any?) -> Unit {
    override fun invoke(subscription: Any?) {
        Timber.d("stream %d subscribed: %s", kind, subscription)
    }
}
