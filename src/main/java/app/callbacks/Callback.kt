package app.callbacks

/**
 * A one-argument callback: the steps and wrapped functions that the Rx adapters forward items to
 * (a plain lambda is one too).
 */
typealias Callback = (Any?) -> Any?

/** The callback step of [kind] that carries no value (see [app.checkout.flow.Callback]). */
fun Callback(kind: Int): Callback = app.checkout.flow.Callback(kind)
