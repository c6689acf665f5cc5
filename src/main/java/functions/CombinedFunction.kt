package functions

import actions.ActionSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Two steps of a request in a row: [first] maps the value, and [second] turns the result into the
 * next request; [kind] names the call site. Kind 20 polls an order operation: the operation's id
 * first, then its state.
 */
class CombinedFunction(private val kind: Int, private val second: ActionSource, private val first: Function<Any, Any>) :
    Function<Any, SingleSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> = second.run(first.apply(value)) as SingleSource<Any>
}
