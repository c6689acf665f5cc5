package checkout

/** The chosen card has expired and cannot pay. */
object CardExpired : CheckoutValidation
