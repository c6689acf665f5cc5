package app.checkout.flow

/** The start-order flow's Rx consumers: a Kotlin function handed to subscribe. */
typealias FlowConsumer = rx.ConsumerWrapper
