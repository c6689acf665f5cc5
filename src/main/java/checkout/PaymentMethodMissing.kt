package checkout

/** No payment method is chosen yet. */
object PaymentMethodMissing : CheckoutValidation
