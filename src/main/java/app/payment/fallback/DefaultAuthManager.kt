package app.payment.fallback

import app.analytics.PaymentProviderType
import app.payment.ErrorRecovery
import common.ValueHolder
import googlepay.GooglePayPaymentResult
import io.reactivex.Single

/**
 * The payment step for a tenant with no payment provider (UNDEFINED): there is no provider step
 * (such as 3-D Secure) to run, so every payment goes on with an empty result.
 */
class DefaultAuthManager : ErrorRecovery {

    override val type: PaymentProviderType = PaymentProviderType.UNDEFINED

    override fun fromMap(map: Map<String, Any>): Single<*> = emptyPayment()

    override fun emptyPayment(): Single<*> = Single.just(ValueHolder<Any>(null))

    override fun fromGooglePay(gPayData: GooglePayPaymentResult): Single<*> = emptyPayment()
}
