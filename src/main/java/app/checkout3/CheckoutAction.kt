package app.checkout3

/**
 * The bill journey's steps bound to a bill view model, as the checkout chains name them: kind 6
 * prepares the card's 3-D Secure check, 7 creates the Google Pay payment and 8 authenticates it.
 */
typealias CheckoutAction = BillJourneyAction
