package actions

import app.payment.stripe.StripePaymentProvider
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.lang.ref.WeakReference

/**
 * Starts a Stripe payment step when its Single is subscribed. Kind 2: the [provider] keeps the
 * emitter and Stripe is asked to finish the PaymentIntent of [clientSecret] (3-D Secure); the
 * result comes back through the provider's onActivityResult, which completes the emitter.
 */
class EmitterAction(
    val kind: Int,
    val provider: StripePaymentProvider,
    val clientSecret: String,
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            2 -> {
                provider.emitterRef = WeakReference(emitter)
                provider.stripe.handleNextActionForPayment(provider.lifecycleOwner, clientSecret)
            }
            else -> emitter.onError(IllegalArgumentException("Unknown payment step $kind"))
        }
    }
}
