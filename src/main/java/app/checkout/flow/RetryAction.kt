package app.checkout.flow

/**
 * The start-order retry offered with a PaymentMethodRequiredException: the presenter and the four
 * inputs of the first attempt, run again by [MultiCaseAction]'s mode 0.
 */
typealias RetryAction = MultiCaseAction
