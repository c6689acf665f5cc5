package app.checkout3

/**
 * A share of the bill chosen as a number of equal parts ([IntPair]): the checkout call names the
 * block of parts by the number the bill is split into.
 */
typealias BlockIdSelection = IntPair

/** The number of equal parts the bill is split into, sent as the checkout's split count. */
val BlockIdSelection.blockId: Int
    get() = second
