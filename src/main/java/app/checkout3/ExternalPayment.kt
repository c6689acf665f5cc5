package app.checkout3

/** Paying the bill through a wallet outside the app, such as Google Pay; the bill lists it as a wallet payment. */
object ExternalPayment : CheckoutPaymentMethod
