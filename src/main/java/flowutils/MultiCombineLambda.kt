package flowutils

import kotlin.coroutines.Continuation

/**
 * Transform of a four-flow combine; [kind] 3 builds the product screen's [ProductDetailsUiState]
 * from the availability, the actions, the basket-full flag and whether a basket item is edited.
 */
class MultiCombineLambda(val arity: Int, val continuation: Continuation<*>?, val kind: Int) :
    suspend (Any?, Any?, Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? = when (kind) {
        3 -> ProductDetailsUiState(first as Boolean, second as ActionsState, third as Boolean, fourth as Boolean)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
