package app.checkout

/**
 * The error pipeline that checkout calls are composed with; the same transformer as
 * [app.error.handling.ErrorRetryTransformer] (its flag asks for a retry offer on error).
 */
typealias CheckoutTransformer = app.error.handling.ErrorRetryTransformer
