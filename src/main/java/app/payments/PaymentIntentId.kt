package app.payments

/**
 * The id of a Stripe payment intent, as the tab payment steps pass it on; as a payment's extras, the
 * intent that its 3-D Secure authenticated (SwitchFunction1 26 makes it from the confirmed intent).
 */
data class PaymentIntentId(val value: String) : payments.PaymentExtras
