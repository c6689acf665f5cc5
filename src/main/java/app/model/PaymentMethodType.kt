package app.model

/** A kind of payment method the user can prefer; [key] is how the preference is stored. */
enum class PaymentMethodType(val key: String) {
    CARD("card"),
    GPAY("gpay"),
}
