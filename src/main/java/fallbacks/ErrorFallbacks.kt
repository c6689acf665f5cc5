package fallbacks

/**
 * The error fallbacks of the checkout screens are the kinds of [app.checkout.ActionDispatcher]
 * (e.g. kind 24 falls back to an empty list); ListenerAdapter casts its target to that class.
 */
internal typealias ErrorFallbacks = app.checkout.ActionDispatcher
