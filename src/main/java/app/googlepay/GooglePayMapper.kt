package app.googlepay

import app.analytics.PaymentProviderType
import com.stripe.android.model.PaymentMethod
import io.reactivex.Single

/**
 * Turns a Google Pay payment into a payment method of one payment provider; the checkout uses the
 * mapper whose [providerType] is the tenant's payment provider.
 */
interface GooglePayMapper {

    val providerType: PaymentProviderType

    /** The payment method that [info]'s Google Pay token stands for at the provider. */
    fun submitPayment(info: GooglePaymentInfo): Single<PaymentMethod>
}
