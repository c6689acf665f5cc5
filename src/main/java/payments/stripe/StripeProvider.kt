package payments.stripe

import android.content.Context
import app.analytics.TenantConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe

/**
 * Stripe Provider - Helper utility to create a Stripe instance with the tenant's publishable key
 *
 * @param context - the context
 * @param configDataManager - config manager to get the tenant configuration information
 */
class StripeProvider(
    val context: Context,
    val configDataManager: TenantConfig
) {

    /**
     * Reinitialises the process-wide PaymentConfiguration only when its stored key differs from
     * the tenant key, so repeated calls reuse the existing configuration and every Stripe client
     * uses the current key.
     */
    fun createStripe(): Stripe {
        val publishableKey = configDataManager.currentSettings?.stripeSettings?.publishableKey ?: ""
        val isKeyInitialised = try {
            val paymentConfiguration = PaymentConfiguration.getInstance(context.applicationContext)
            paymentConfiguration.publishableKey == publishableKey
        } catch (e: Exception) {
            // a configuration that can't be read counts as not initialised
            false
        }
        if (!isKeyInitialised) {
            PaymentConfiguration.init(context.applicationContext, publishableKey)
        }
        return Stripe(context.applicationContext, publishableKey)
    }
}
