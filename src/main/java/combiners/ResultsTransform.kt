package combiners

import kotlin.coroutines.Continuation

/**
 * Combine step over four validity flags. Type 2 gives true only when every flag is true.
 * [arity] and [completion] follow the suspend lambda shape callers build it with.
 */
class ResultsTransform(
    private val arity: Int,
    private val completion: Continuation<Boolean>?,
    private val type: Int,
) : suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(a: Boolean, b: Boolean, c: Boolean, d: Boolean): Boolean = when (type) {
        2 -> a && b && c && d
        else -> throw IllegalArgumentException("Unknown combine step $type")
    }
}
