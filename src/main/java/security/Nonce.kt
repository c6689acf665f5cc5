package security

import com.dorvono.peppersdk.utils.NonceHeaderProvider
import java.util.UUID
import nonce.NonceGenerator

/**
 * The x-pepper-req-nonce of one order submission. A failed request keeps its value so a retry is
 * recognised by the backend as the same order; a successful one moves on to a fresh value.
 */
class Nonce : NonceHeaderProvider(NonceGenerator { UUID.randomUUID().toString() }) {

    /** The order went through, so the next submission is a new request. */
    fun consume() = set(UUID.randomUUID().toString())

    /** The request failed; the value is kept for a retry, or renewed if it was cleared. */
    fun release() {
        if (get() == null) set(UUID.randomUUID().toString())
    }
}
