package network

/**
 * The error callback of the locations screen's filter request is kind 23 of
 * [app.checkout.ActionDispatcher] (it logs the failure); ListenerAdapter kind 7 casts its target
 * to that class.
 */
internal typealias NetworkLambdas = app.checkout.ActionDispatcher
