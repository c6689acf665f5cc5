package network

import timber.log.Timber

/**
 * Error callbacks of network subscriptions, by [kind]. Kind 23 (the locations screen's filter
 * request) logs the failure.
 */
class NetworkLambdas(private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            23 -> Timber.e(value as Throwable, "Error on loading location filters")
            else -> throw IllegalArgumentException("No callback for kind $kind")
        }
    }
}
