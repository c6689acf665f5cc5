package functions

/**
 * Hands each value of a chain to a Kotlin function or Consumer; the same adapter as
 * [rx.ConsumerWrapper], whose kind names the call site.
 */
typealias ConsumerFunction = rx.ConsumerWrapper
