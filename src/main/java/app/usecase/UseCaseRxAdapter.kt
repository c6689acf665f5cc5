package app.usecase

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Lets a use-case [step] that returns a Single serve as a flatMap function. [kind] names the
 * step within its chain.
 */
class UseCaseRxAdapter(private val step: (Any?) -> Any?, val kind: Int) : Function<Any, SingleSource<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> = step(value) as SingleSource<Any>
}
