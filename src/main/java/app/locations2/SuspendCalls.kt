package app.locations2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects this flow into [collector] from a hand-written coroutine step ([continuation] is the
 * step's own continuation): returns COROUTINE_SUSPENDED when the collection suspends, and the
 * step is resumed with its end; otherwise the collection has ended and Unit is returned.
 */
fun <T> Flow<T>.collect(collector: FlowCollector<T>, continuation: Continuation<Any?>): Any? {
    val collection: suspend () -> Any? = { collect(collector) }
    return collection.startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * This compiled suspend lambda of two arguments (a `SuspendLambda` that takes its continuation as
 * the third argument) as a suspend function, to hand to code that takes one.
 */
fun Function3<Any?, Any?, Any?, Any?>.asSuspendFunction(): suspend (Any?, Any?) -> Any? = { first, second ->
    suspendCoroutineUninterceptedOrReturn { continuation -> invoke(first, second, continuation) }
}

/**
 * This compiled suspend lambda of one argument (a `SuspendLambda` that takes its continuation as
 * the second argument) as a suspend function, such as a paged item mapping.
 */
fun Function2<Any?, Any?, Any?>.asSuspendFunction(): suspend (Any) -> Any = { value ->
    suspendCoroutineUninterceptedOrReturn { continuation -> invoke(value, continuation) }
}
