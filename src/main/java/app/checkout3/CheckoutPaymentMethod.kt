package app.checkout3

/** How the user pays the bill: with a card saved earlier ([StoredPayment]) or through a wallet ([ExternalPayment]). */
interface CheckoutPaymentMethod
