/*
 * Confirms Stripe payment intents for the payment flow. fromMap makes a Single from a payment
 * intent client secret, and onActivityResult, fed by the bus, settles whatever emitter emitterRef
 * holds once the Stripe result comes back. Maps without a stripe entry, empty payments and Google
 * Pay data all yield an empty ValueHolder. A lifecycle observer is attached at construction.
 */
package app.payment.stripe

import actions.EmitterAction

import com.elnono.tenants.tenantname.R
import app.analytics.PaymentProviderType
import app.analytics.ResourceManager
import app.payment.dialogs.CallbackAdapter
import app.payment.dialogs.LifecycleDispatcher
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import com.dorvono.peppersdk.model.error.PepperError
import com.stripe.android.getPaymentIntentResult
import com.stripe.android.model.StripeIntent
import googlepay.GooglePayPaymentResult
import io.reactivex.Single
import io.reactivex.SingleEmitter
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import payments.stripe.StripeProvider
import java.lang.ref.WeakReference
import com.squareup.otto.Subscribe
import common.ValueHolder
import app.payment.ErrorRecovery

class StripePaymentProvider(
    provider: StripeProvider, val lifecycleOwner: AppCompatActivity, val settings: Bus,
    val config: ResourceManager,
) : ErrorRecovery {
    val stripe = provider.createStripe()
    /**
     * A weak reference, so once the emitter is otherwise unreachable, onActivityResult finds null
     * and drops the result.
     */
    var emitterRef: WeakReference<SingleEmitter<Any>>? = null

    init {
        // Registered in init, so every instance hooks into the activity's lifecycle as soon as it
        // is built.
        val force = LifecycleDispatcher(1, this)
        lifecycleOwner.lifecycle.addObserver(force)
    }

    /** The bus that delivers activity results; LifecycleDispatcher registers this provider on it. */
    val eventBus: Bus get() = settings

    val providerType = PaymentProviderType.STRIPE
    override val type = providerType

    override fun fromMap(map: Map<String, Any>) = if (map.containsKey("stripe")) {
        // A missing client secret throws NullPointerException, and a non-map stripe value throws
        // ClassCastException, both from fromMap itself rather than through the Single.
        val id = (map["stripe"] as Map<String, String>)["paymentIntentClientSecret"]!!
        Single.create(EmitterAction(2, this, id)).map { intent -> app.callbacks.SwitchFunction1(26).invoke(intent) }
    } else Single.just(ValueHolder<Any>(null)) as Single<Any>

    override fun emptyPayment() = Single.just(ValueHolder<Any>(null))
    override fun fromGooglePay(gPayData: GooglePayPaymentResult) = Single.just(ValueHolder<Any>(null))

    @Subscribe
    fun onActivityResult(event: ActivityResultEvent) {
        val emitter = emitterRef?.get()
        if (emitter != null) {
            // Results that Stripe does not recognise as payment results are ignored, and the
            // emitter stays pending.
            if (stripe.isPaymentResult(event.requestCode, event.data)) {
                // Runs in the activity's lifecycleScope, so destroying the activity cancels this
                // work and the emitter is left unsettled.
                lifecycleOwner.lifecycleScope.launch {
                    // runCatching sends any failure, including a NullPointerException from missing
                    // result data, to onFailure as the emitter's error.
                    runCatching { stripe.getPaymentIntentResult(event.requestCode, event.data!!) }.onSuccess {
                        // Succeeded, RequiresCapture and RequiresConfirmation count as success; a
                        // status such as Canceled becomes a PepperError with Stripe's failure
                        // message, or the generic string when there is none.
                        val success = when (it.intent.status) {
                            StripeIntent.Status.Succeeded -> true
                            StripeIntent.Status.RequiresCapture -> true
                            StripeIntent.Status.RequiresConfirmation -> true
                            else -> false
                        }
                        if (success) {
                            emitter.onSuccess(it.intent)
                        } else {
                            emitter.onError(PepperError(it.failureMessage ?: config.getString(R.string.some_error)))
                        }
                    }.onFailure {
                        emitter.onError(it)
                    }
                }
            }
        }
    }
}
