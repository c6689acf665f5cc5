package app.checkout3

/**
 * Extra amounts put on top of a bill payment: [total] is added to the amount to pay and [tip] to
 * the tip before both are rounded. The pair is built in (total, tip) order.
 */
typealias ExtraAmounts = CoordinatePair

/** The extra amount added to the payment total; the pair's first value. */
val ExtraAmounts.total: Double
    get() = first

/** The extra amount added to the tip; the pair's second value. */
val ExtraAmounts.tip: Double
    get() = second
