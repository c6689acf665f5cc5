package app.payments

import app.analytics.PaymentProviderType
import app.analytics.TenantConfig
import app.network.RemoteSource
import com.stripe.android.Stripe
import org.json.JSONObject

/**
 * The Google Pay tokenization with Stripe as the gateway: Google Pay returns a Stripe token made
 * with the tenant's publishable key (see StripeMapper).
 */
class ConfigRemoteSource(private val tenantConfig: TenantConfig) : RemoteSource {

    override fun getResult(): PaymentProviderType = PaymentProviderType.STRIPE

    override fun toJson(): JSONObject = JSONObject()
        .put("type", "PAYMENT_GATEWAY")
        .put(
            "parameters",
            JSONObject()
                .put("gateway", "stripe")
                .put("stripe:version", Stripe.API_VERSION)
                .put("stripe:publishableKey", tenantConfig.currentSettings?.stripeSettings?.publishableKey)
        )
}
