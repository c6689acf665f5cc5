package app.googlepay

import com.google.android.gms.wallet.PaymentData

/**
 * Groups the payment token, card network and card details with the PaymentData they belong
 * to.
 */
data class GooglePaymentInfo(
    val id: String,
    val price: Long,
    val token: String,
    val cardNetwork: String,
    val cardDetails: String,
    val originalPaymentData: PaymentData
)
