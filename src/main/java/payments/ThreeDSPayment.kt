package payments

import com.google.gson.annotations.SerializedName

/**
 * Extras of a card payment that passed 3-D Secure. It is also sent as the authentication result
 * of the order payment, so its fields carry their wire names.
 *
 * @property methodId the Stripe payment method that was authenticated.
 */
class ThreeDSPayment(@SerializedName("paymentMethodId") val methodId: String) : PaymentExtras
