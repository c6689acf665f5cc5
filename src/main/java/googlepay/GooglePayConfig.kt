/*
 * Builds the CARD entry of Google Pay's allowed payment methods from the tenant's Google Pay
 * settings, and holds the divisor used to turn minor-unit amounts into major units.
 */
package googlepay

import app.analytics.TenantConfig
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

object GooglePayConfig {
    /**
     * TransactionInfoCallable divides minor-unit amounts by this, so 1234 becomes 12.34.
     */
    val HUNDRED: BigDecimal = BigDecimal.valueOf(100L)

    fun buildCardPaymentMethod(config: TenantConfig): JSONObject {
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        
        val parameters = JSONObject()
        parameters.put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
        val allowedNetworks = JSONArray()
        // A network is listed only when its flag is true; missing settings leave it out, and when
        // no flag is set the array is empty.
        if (config.currentSettings?.googlePaySettings?.supportedNetworksVisa == true) {
            allowedNetworks.put("VISA")
        }
        if (config.currentSettings?.googlePaySettings?.supportedNetworksMastercard == true) {
            allowedNetworks.put("MASTERCARD")
        }
        if (config.currentSettings?.googlePaySettings?.supportedNetworksAmex == true) {
            allowedNetworks.put("AMEX")
        }
        parameters.put("allowedCardNetworks", allowedNetworks)
        parameters.put("billingAddressRequired", true)
        val billingAddressParameters = JSONObject()
        billingAddressParameters.put("format", "MIN")
        billingAddressParameters.put("phoneNumberRequired", true)
        parameters.put("billingAddressParameters", billingAddressParameters)
        cardPaymentMethod.put("parameters", parameters)
        
        return cardPaymentMethod
    }
}
