package app.analytics

/** Card payment provider of the tenant; [value] is its name in the app configuration. */
enum class PaymentProviderType(val value: String) {
    BRAINTREE("BRAINTREE"),
    JUDO("JUDO"),
    STRIPE("STRIPE"),
    SQUARE("SQUARE"),
    WORLDPAY("WORLDPAY"),
    UNDEFINED("UNDEFINED"),
}
