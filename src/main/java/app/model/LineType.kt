package app.model

/** Kind of a line on a bill: an ordered item, a tip, a discount or charge, or a recorded payment. */
enum class LineType {
    ITEM,
    TIP,
    ADJUSTMENT,
    PAYMENT_RECORD,
}
