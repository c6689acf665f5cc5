package wallet

import googlepay.GooglePayPaymentResult

/** A wallet payment ready to submit: Google Pay's result, whose data carries the payment token. */
typealias PaymentWrapper = GooglePayPaymentResult
