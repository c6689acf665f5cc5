package checkout

/** An order note as the note dialog reads it: the checkout's note row. */
typealias OrderNote = CheckoutOrderNote
