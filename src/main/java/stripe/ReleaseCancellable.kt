package stripe

import app.payment.stripe.StripePaymentProvider
import checkin.LocationProvider
import googlepay.GooglePayFlow
import io.reactivex.functions.Cancellable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Runs when a pending Single is disposed: [kind] 0 cancels the coroutine scope of a Stripe call;
 * 2, 5 and 8 make the Stripe provider, the location provider or the Google Pay flow drop the
 * emitter it waits to complete, so a late result goes nowhere.
 */
class ReleaseCancellable(private val kind: Int, private val target: Any) : Cancellable {
    override fun cancel() {
        when (kind) {
            0 -> (target as CoroutineScope).cancel()
            2 -> (target as StripePaymentProvider).emitterRef = null
            5 -> (target as LocationProvider).pendingEmitter = null
            8 -> synchronized(target) { (target as GooglePayFlow).pendingEmitter = null }
            else -> throw IllegalArgumentException("Unknown cancellable $kind")
        }
    }
}
