package transforms

import kotlin.coroutines.Continuation

/**
 * Combine steps over two values, by [type]: 1 holds when both are equal, as a password and its
 * repetition must be. [arity] and [completion] follow the suspend lambda shape callers build it
 * with.
 */
class PairCombineTransform(
    private val arity: Int,
    private val completion: Continuation<Boolean>?,
    private val type: Int,
) : suspend (Any?, Any?) -> Boolean {

    override suspend fun invoke(first: Any?, second: Any?): Boolean = when (type) {
        1 -> first == second
        else -> throw IllegalArgumentException("Unknown combine step $type")
    }
}
