package app.checkout2

import io.reactivex.functions.Function

/**
 * Lets a presenter [step] serve as an Rx map function: each value is passed to the step and its
 * result emitted. [kind] names the step within its chain.
 */
class PresenterRxAdapter(private val step: (Any?) -> Any?, val kind: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any = step(value) ?: Unit
}
