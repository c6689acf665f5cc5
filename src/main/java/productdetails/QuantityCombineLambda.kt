package productdetails

import flowutils.QuantityState
import kotlin.coroutines.Continuation

/** Combines the chosen quantity with whether the selected variant can be ordered into a [QuantityState]. */
class QuantityCombineLambda(val arity: Int, val continuation: Continuation<*>?) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(quantity: Any?, available: Any?): Any? = QuantityState(quantity as Int, available as Boolean)
}
