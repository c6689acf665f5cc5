package app.checkout.flow

import com.dorvono.peppersdk.utils.NonceHeaderProvider
import java.util.UUID

/**
 * Keeps the x-pepper-req-nonce of an order request in step with its outcome. Kind 0 runs on
 * success: the request went through, so the next one gets a fresh value. Kind 1 runs on error:
 * the value is kept so a retry is the same request, and renewed only if it was cleared.
 */
class NonceStep(@JvmField val nonce: NonceHeaderProvider, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> nonce.set(UUID.randomUUID().toString())
            else -> if (nonce.get() == null) nonce.set(UUID.randomUUID().toString())
        }
        return Unit
    }
}
