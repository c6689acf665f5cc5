package app.payment

import app.analytics.PaymentProviderType
import googlepay.GooglePayPaymentResult
import io.reactivex.Single

/**
 * A payment provider's side of an order payment: it completes the extra step (such as 3-D Secure)
 * that the backend asks for and emits the result to send back with the order.
 */
interface ErrorRecovery {
    /** The provider this implementation serves. */
    val type: PaymentProviderType

    /**
     * Runs the step described by the details of the backend's "action required" error, keyed by
     * provider name.
     */
    fun fromMap(map: Map<String, Any>): Single<*>

    /** The result for a payment that needs no extra step. */
    fun emptyPayment(): Single<*>

    /** Authenticates a Google Pay payment when the provider requires it. */
    fun fromGooglePay(gPayData: GooglePayPaymentResult): Single<*>

    /**
     * The first step of a card payment: a card needs no extra step up front (3-D Secure is asked
     * for later, through [fromMap]), so this is [emptyPayment].
     */
    fun prepare(): Single<*> = emptyPayment()

    /** Runs the Google Pay authentication step of an order payment ([fromGooglePay]). */
    fun authenticate(gPayData: GooglePayPaymentResult): Single<*> = fromGooglePay(gPayData)

    /**
     * Runs the step the backend's "action required" error asks for ([fromMap]), given the error's
     * details as they come (a raw map).
     */
    @Suppress("UNCHECKED_CAST")
    fun <K, V> recover(details: Map<K, V>): Single<Any> = fromMap(details as Map<String, Any>) as Single<Any>
}

/** [ErrorRecovery.type] under the name the provider selection reads. */
val ErrorRecovery.providerType: PaymentProviderType get() = type
