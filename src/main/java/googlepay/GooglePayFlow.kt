/*
 * Drives one Google Pay payment as an RxJava Single. createPayment turns the price into whole
 * cents, builds the request JSON, checks that Google Pay is ready, then shows the payment sheet
 * and passes the returned PaymentData to the tokenizing function. The sheet's result does not come
 * back through a callback. It arrives as an ActivityResultEvent on the Otto bus, which this
 * instance subscribes to while the activity's lifecycleScope is active. pendingEmitter links the
 * two halves: tokenizePayment stores the emitter, and onActivityResult completes it and then
 * clears it.
 */
package googlepay

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.squareup.otto.Subscribe
import com.google.android.gms.common.api.Status
import com.elnono.payments.base.gpay.GooglePayManager.PaymentCanceledException
import app.analytics.TenantConfig
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import app.googlepay.GooglePayMapper
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import app.util.AppUtils
import com.google.android.gms.wallet.PaymentData
import app.network.RemoteSource
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import org.json.JSONArray
import org.json.JSONObject
import com.google.android.gms.wallet.Wallet

class GooglePayFlow(
    val configDataManager: TenantConfig,
    val activity: ComponentActivity,
    val eventBus: Bus,
    googleToGatewayMapperLazy: Lazy<GooglePayMapper>,
    tokenizationSpecificationProviderLazy: Lazy<RemoteSource>,
) {
    /**
     * Both dependencies are taken from their Dagger Lazy only on first access, so constructing the
     * flow does not create them.
     */
    val googleToGatewayMapper by lazy { googleToGatewayMapperLazy.get() }
    val tokenizationSpecificationProvider by lazy { tokenizationSpecificationProviderLazy.get() }

    /**
     * Created eagerly at construction and bound to the activity; isReadyToPay and loadPaymentData
     * both go through it.
     */
    val paymentsClient = Wallet.getPaymentsClient(
        activity,
        Wallet.WalletOptions.Builder().apply {
                // wallet environment: 1 in production, 3 for testing
                setEnvironment(if (configDataManager.isProductionPayments()) 1 else 3)
            }.build(),
    )

    /**
     * Null means no payment is waiting for a sheet result, and createPayment refuses to start
     * while it is set; the emitter is held only weakly.
     */
    var pendingEmitter: WeakReference<SingleEmitter<PaymentData>>? = null

    init {
        // Captured outside the coroutine because `this` inside launch is the CoroutineScope, which
        // is also why register needs this@GooglePayFlow.
        val unregister = { eventBus.unregister(this) }
        // Main.immediate runs the registration synchronously when already on the main thread, so
        // the subscriber is in place before later code runs.
        activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // receives activity results while the activity's scope is alive
            eventBus.register(this@GooglePayFlow)
            try {
                // Suspends until the scope is cancelled; the finally block then unregisters, so
                // the bus no longer holds this instance.
                awaitCancellation()
            } finally {
                unregister()
            }
        }
    }

    fun createPayment(price: Double): Single<GooglePayPaymentResult> {
        // BigDecimal avoids binary rounding on the multiply; e.g. 12.345 gives 1234.500, and
        // HALF_EVEN rounds it to 1234, while 12.355 gives 1235.500, which rounds to 1236.
        val priceCents = price.toBigDecimal().multiply(BigDecimal.valueOf(100))
            .setScale(0, RoundingMode.HALF_EVEN).toLong()
        // Checked when createPayment is called, not when the returned Single is subscribed.
        return if (pendingEmitter != null) {
            Single.error<GooglePayPaymentResult>(RuntimeException("Payment already in progress"))
        } else {
            // One order id per createPayment call, reused for tokenization of this payment.
            val orderId = UUID.randomUUID().toString()
            Single
                .fromCallable {
                    transactionInfo(priceCents)
                }
                .map {
                    // The JSONObject goes through its string form because PaymentDataRequest is
                    // built from JSON text.
                    PaymentDataRequest.fromJson(it.toString())
                }
                .flatMap {
                    // Fails with "Google Pay is not available" before the sheet is shown if
                    // readiness is false.
                    checkReadyToPay(it)
                }
                .flatMap {
                    tokenizePayment(it, orderId, priceCents)
                }
        }
    }

    @Subscribe
    fun onActivityResult(event: ActivityResultEvent) {
        // request code of the payment data request
        if (event.requestCode != 401) {
            return
        }
        val data = event.data
        when (event.resultCode) {
            // The PaymentData parcelable is read from the result intent under the key the Wallet
            // library uses.
            Activity.RESULT_OK ->
                pendingEmitter?.get()?.onSuccess(
                    AppUtils.readParcelableExtra(
                        data!!,
                        "com.google.android.gms.wallet.PaymentData",
                        PaymentData.CREATOR
                    )!!
                )

            // A distinct exception type lets callers tell a user cancel apart from a failure.
            Activity.RESULT_CANCELED ->
                pendingEmitter?.get()?.onError(PaymentCanceledException())

            // error result carrying a status in the intent
            1 -> {
                // Status is nullable here, and its code is only put into the error text.
                val status = data?.getParcelableExtra<Status>(
                    "com.google.android.gms.common.api.AutoResolveHelper.status"
                )
                pendingEmitter?.get()?.onError(
                    RuntimeException(
                        "Payment Error\\n Error Code: ${status?.statusCode}"
                    )
                )
            }

            else -> {
                // Any other result code becomes a generic error.
                pendingEmitter?.get()?.onError(
                    RuntimeException(
                        "An error occurred while processing your request. Please try again later."
                    )
                )
            }
        }
        // Runs after every result for this request code, so a later createPayment can start; it is
        // synchronized with the write in tokenizePayment.
        synchronized(this) {
            pendingEmitter?.clear()
            pendingEmitter = null
        }
    }

    /** The Google Pay request JSON for a payment of [priceCents] (see [TransactionInfoCallable]). */
    fun transactionInfo(priceCents: Long): JSONObject = TransactionInfoCallable(priceCents, this).call()

    /** Passes [request] on when Google Pay can pay with the card methods it allows, else fails. */
    fun checkReadyToPay(request: PaymentDataRequest): Single<PaymentDataRequest> =
        isReadyToPay(IsReadyToPayRequest.fromJson(request.toJson())).map { ready ->
            if (!ready) throw RuntimeException("Google Pay is not available")
            // The request is passed on unchanged when Google Pay reports it is ready.
            request
        }

    /** Whether Google Pay can pay here with the tenant's card networks. */
    fun checkIfPaymentsSupported(): Single<Boolean> = Single.fromCallable {
        // Minimal readiness request: API version 2.0 with only the tenant's card payment method.
        val json = JSONObject()
        json.put("apiVersion", 2)
        json.put("apiVersionMinor", 0)
        json.put("allowedPaymentMethods", JSONArray().put(GooglePayConfig.buildCardPaymentMethod(configDataManager)))
        IsReadyToPayRequest.fromJson(json.toString())
    }.flatMap { isReadyToPay(it) }

    /**
     * Shows the Google Pay sheet for [request]; the chosen card's data arrives in
     * [onActivityResult] (request code 401) and is then tokenized at the payment provider.
     */
    fun tokenizePayment(request: PaymentDataRequest, orderId: String, priceCents: Long): Single<GooglePayPaymentResult> =
        Single.create<PaymentData> { emitter ->
            synchronized(this) {
                // Stored before the sheet is launched so that onActivityResult can find it.
                pendingEmitter = WeakReference(emitter)
            }
            // resolveTask delivers the sheet's outcome as an activity result with code 401, which
            // reaches onActivityResult through the bus.
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), activity, 401)
        }.flatMap { TokenizePaymentFunction(this, orderId, priceCents)(it) }

    /**
     * Adapts the Play Services Task to a Single; a successful task emits true only if its result
     * is exactly true, and a failed one passes on its exception or a fallback.
     */
    private fun isReadyToPay(request: IsReadyToPayRequest): Single<Boolean> = Single.create { emitter ->
        paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A null result counts as not ready.
                emitter.onSuccess(task.result == true)
            } else {
                emitter.onError(task.exception ?: RuntimeException("Google Pay readiness check failed"))
            }
        }
    }
}
