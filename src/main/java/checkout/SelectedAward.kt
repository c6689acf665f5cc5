package checkout

/**
 * The award picked for the checkout, under the name the order summary reads it by: its awardId and
 * quantity become the DISCOUNT adjustment of the order request.
 */
typealias SelectedAward = CheckoutAward
