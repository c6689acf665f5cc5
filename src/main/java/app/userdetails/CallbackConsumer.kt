package app.userdetails

/** An Rx consumer that hands each value to a screen callback (kind 1: a value callback). */
typealias CallbackConsumer = rx.ConsumerWrapper
