package app.model

/** How an order was paid, as reported to analytics. */
enum class PaymentType {
    CARD,
    GPAY,
}
