package checkout

/** The way the user chose to pay for an order: a saved card, Google Pay, or nothing to pay. */
sealed interface PaymentMethod
