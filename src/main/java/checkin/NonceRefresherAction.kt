package checkin

import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse

/**
 * Steps of the [NonceRefresher]'s polling. Kind 0 keeps a freshly fetched nonce and marks the
 * fetch as done; any other kind turns a ticker tick into a new nonce fetch, noting when it ran.
 */
class NonceRefresherAction(private val owner: NonceRefresher, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            owner.nonce = p1 as CreateStampNonceResponse?
            owner.nonceInFlight = false
            Unit
        }
        else -> {
            owner.lastTickMillis = System.currentTimeMillis()
            owner.nonceInFlight = true
            owner.nonceFetch
        }
    }
}
