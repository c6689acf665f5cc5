package productdetails

import app.session.Product
import flowutils.ActionsState
import kotlin.coroutines.Continuation

/** Combines whether a basket item is edited, quantity, selected variant and selection state into the screen's [ActionsState]. */
class ActionsCombineLambda(val arity: Int, val continuation: Continuation<*>?) : suspend (Any?, Any?, Any?, Any?) -> Any? {

    override suspend fun invoke(editing: Any?, quantity: Any?, variant: Any?, selectionComplete: Any?): Any? =
        ActionsState(editing as Boolean, quantity as Int, variant as Product?, selectionComplete as Boolean)
}
