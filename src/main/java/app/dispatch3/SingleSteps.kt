package app.dispatch3

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * This adapter as the mapper of a flatMap step: each value it is given maps to the [SingleSource]
 * that the step continues with.
 */
@Suppress("UNCHECKED_CAST")
internal fun Function<Any, Any?>.asSingleStep(): Function<Any, SingleSource<Any>> =
    this as Function<Any, SingleSource<Any>>
