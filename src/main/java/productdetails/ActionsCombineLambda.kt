package productdetails

import app.session.Product
import flowutils.ActionsState
import kotlin.coroutines.Continuation

/** Combines whether the product is complete, quantity, selected variant and selection state into the screen's [ActionsState]. */
class ActionsCombineLambda(val arity: Int, val continuation: Continuation<*>?) : suspend (Any?, Any?, Any?, Any?) -> Any? {

    override suspend fun invoke(productComplete: Any?, quantity: Any?, variant: Any?, selectionComplete: Any?): Any? =
        ActionsState(productComplete as Boolean, quantity as Int, variant as Product?, selectionComplete as Boolean)
}
