package app.checkout.result

/** How the start-order dialog ended, which also closes it: an order placed, or ordering to a table. */
interface StartOrderDestroySignal
