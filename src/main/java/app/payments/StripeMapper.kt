package app.payments

import app.analytics.PaymentProviderType
import app.googlepay.GooglePayMapper
import app.googlepay.GooglePaymentInfo
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import io.reactivex.Single
import org.json.JSONObject
import payments.stripe.StripeProvider

/**
 * Turns a Google Pay payment into a Stripe card payment method. With Stripe as gateway, the
 * Google Pay token is a Stripe token whose id backs the new payment method.
 */
class StripeMapper(private val stripeProvider: StripeProvider) : GooglePayMapper {

    override val providerType: PaymentProviderType
        get() = PaymentProviderType.STRIPE

    override fun submitPayment(info: GooglePaymentInfo): Single<PaymentMethod> = Single.create { emitter ->
        val tokenId = JSONObject(info.token).getString("id")
        val params = PaymentMethodCreateParams.create(PaymentMethodCreateParams.Card.create(tokenId), null)
        stripeProvider.createStripe().createPaymentMethod(params, callback = object : ApiResultCallback<PaymentMethod> {
            override fun onSuccess(result: PaymentMethod) = emitter.onSuccess(result)
            override fun onError(e: Exception) {
                emitter.tryOnError(e)
            }
        })
    }
}
