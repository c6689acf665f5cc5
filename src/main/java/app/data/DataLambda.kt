package app.data

/**
 * The bill view model's small steps as the item claim names them: kind 18 keeps the claim's
 * observer as the pending payment, kind 19 restores the order after a failed claim.
 */
typealias DataLambda = app.dispatch3.DispatchFunction
