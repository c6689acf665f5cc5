package checkout

/** A problem that stops the checkout from going ahead; each kind points at the section to fix. */
sealed interface CheckoutValidation
