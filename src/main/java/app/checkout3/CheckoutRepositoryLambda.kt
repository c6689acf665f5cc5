package app.checkout3

/**
 * The bill journey's steps as the item claim names them: kind 24 publishes the order the claim
 * returned.
 */
typealias CheckoutRepositoryLambda = BillJourneyAction
