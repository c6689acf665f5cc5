package payment

/** The payment card screen: the screen of the user's registered payment method. */
typealias PaymentCardFragment = app.payment.ui.BasketScreen
