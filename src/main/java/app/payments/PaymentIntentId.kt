package app.payments

/** The id of a Stripe payment intent, as the tab payment steps pass it on. */
data class PaymentIntentId(val value: String)
