/*
 * Turns a Google Pay PaymentData into a gateway payment. It reads the token and card info from the
 * payment JSON, submits them with the order id and amount through the flow's
 * googleToGatewayMapper, and maps the response into a GooglePayPaymentResult.
 */
package googlepay

import app.googlepay.GooglePaymentInfo
import io.reactivex.Single
import org.json.JSONObject
import com.google.android.gms.wallet.PaymentData

class TokenizePaymentFunction(
    private val viewModel: GooglePayFlow,
    private val orderId: String,
    private val amount: Long
) : (PaymentData) -> Single<GooglePayPaymentResult> {
    override fun invoke(gpData: PaymentData): Single<GooglePayPaymentResult> {
        val repository = viewModel.googleToGatewayMapper
        
        // Parse JSON and create payment info
        val paymentDataJson = JSONObject(gpData.toJson())
        // These get calls throw JSONException when a key is missing, so a malformed payload fails
        // before anything is submitted.
        val paymentMethodData = paymentDataJson.getJSONObject("paymentMethodData")
        val token = paymentMethodData.getJSONObject("tokenizationData").getString("token")
        val info = paymentMethodData.getJSONObject("info")
        
        val paymentInfo = GooglePaymentInfo(
            id = orderId,
            price = amount,
            token = token,
            cardNetwork = info.getString("cardNetwork"),
            cardDetails = info.getString("cardDetails"),
            originalPaymentData = gpData
        )
        
        // Use the repository to submit payment and convert the result
        return repository.submitPayment(paymentInfo).map {
            // Only the id comes from the response, with null becoming an empty string; the token
            // and card fields are copied from the request.
            GooglePayPaymentResult(it.id.orEmpty(), GooglePayResultData(paymentInfo.token), paymentInfo.cardNetwork, paymentInfo.cardDetails)
        }
    }
}
