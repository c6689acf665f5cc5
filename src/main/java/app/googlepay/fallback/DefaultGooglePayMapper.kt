package app.googlepay.fallback

import app.analytics.PaymentProviderType
import app.googlepay.GooglePayMapper
import app.googlepay.GooglePaymentInfo
import com.stripe.android.model.PaymentMethod
import io.reactivex.Single

/**
 * The mapper for a tenant with no payment provider (UNDEFINED): there is no gateway to turn a
 * Google Pay token into a payment method, so every payment fails.
 */
class DefaultGooglePayMapper : GooglePayMapper {

    override val providerType: PaymentProviderType
        get() = PaymentProviderType.UNDEFINED

    override fun submitPayment(info: GooglePaymentInfo): Single<PaymentMethod> =
        Single.error(IllegalStateException("Unsupported Payment Method"))
}
