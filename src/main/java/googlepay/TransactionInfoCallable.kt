/*
 * Builds the Google Pay payment request JSON (API 2.0) for an amount in minor units. It combines
 * the card payment method from GooglePayConfig with the flow's tokenization specification, final
 * transaction info with price, country and currency, merchant details, and email and shipping
 * options. Settings are read from the flow each time call runs.
 */
package googlepay

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.Callable

class TransactionInfoCallable(private val amount: Long, private val viewModel: GooglePayFlow) : Callable<JSONObject> {
    @Throws(JSONException::class)
    override fun call(): JSONObject {
        val configDataManager = viewModel.configDataManager
        val tokenizationSpecificationProvider = viewModel.tokenizationSpecificationProvider
        // setScale(2) fixes the scale and divide keeps it, so 1234 becomes 1234.00 / 100 = 12.34
        // and 5 becomes 0.05; the string always has two decimal places.
        val totalPrice = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_EVEN).divide(GooglePayConfig.HUNDRED, RoundingMode.HALF_EVEN).toString()
        val existingJson = JSONObject()
        existingJson.put("apiVersion", 2)
        existingJson.put("apiVersionMinor", 0)
        
        val allowedPaymentMethods = JSONArray()
        val cardPaymentMethod = GooglePayConfig.buildCardPaymentMethod(configDataManager)
        // The card method from GooglePayConfig carries no tokenization specification of its own,
        // so one is added here before the method goes into the array.
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecificationProvider.tokenizationSpecification)
        existingJson.put("allowedPaymentMethods", allowedPaymentMethods.put(cardPaymentMethod))
        
        val transactionInfo = JSONObject()
        transactionInfo.put("totalPrice", totalPrice)
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("countryCode", configDataManager.currentSettings?.googlePaySettings?.countryCode)
        transactionInfo.put("currencyCode", configDataManager.getCurrencyCode())
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE")
        existingJson.put("transactionInfo", transactionInfo)
        
        val merchantInfo = JSONObject()
        val merchantId = configDataManager.currentSettings?.googlePaySettings?.merchantId
        // merchantId is added only when it is set.
        if (merchantId != null) {
            merchantInfo.put("merchantId", merchantId)
        }
        merchantInfo.put("merchantName", configDataManager.currentSettings?.googlePaySettings?.merchantTitle)
        existingJson.put("merchantInfo", merchantInfo)
        existingJson.put("emailRequired", true)
        existingJson.put("shippingAddressRequired", false)
        
        val shippingAddressParameters = JSONObject()
        shippingAddressParameters.put("phoneNumberRequired", true)
        shippingAddressParameters.put("allowedCountryCodes", JSONArray())
        shippingAddressParameters.put("phoneNumberRequired", true)
        existingJson.put("shippingAddressParameters", shippingAddressParameters)
        
        return existingJson
    }
}
