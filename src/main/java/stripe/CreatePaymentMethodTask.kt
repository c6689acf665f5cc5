package stripe

import com.stripe.android.Stripe
import com.stripe.android.createPaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import io.reactivex.SingleEmitter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a Stripe payment method from [params] and completes [emitter] with it, or with the
 * error Stripe raised. [completion] is the caller's continuation, if any; launch passes its own.
 */
class CreatePaymentMethodTask(
    private val stripe: Stripe,
    private val params: PaymentMethodCreateParams,
    private val emitter: SingleEmitter<Any>,
    @Suppress("unused") private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val paymentMethod = stripe.createPaymentMethod(params)
            emitter.onSuccess(paymentMethod)
        } catch (e: Exception) {
            // A disposed emitter drops the error instead of sending it to the global handler.
            emitter.tryOnError(e)
        }
    }
}
