package payment

/** The card set-up screen: the screen of the user's registered payment method. */
typealias CardSetupFragment = app.payment.ui.BasketScreen
