package utils

import io.reactivex.functions.Consumer

/**
 * Hands a one-argument Kotlin [function] to RxJava as a [Consumer], for example as the error
 * callback of a subscription. [kind] tags the call site in stack traces and logs.
 */
class RxConsumerAdapter(private val function: kotlin.Function<*>, val kind: Int) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        (function as (Any?) -> Any?)(t)
    }

    override fun toString() = "RxConsumerAdapter(kind=$kind, $function)"
}
