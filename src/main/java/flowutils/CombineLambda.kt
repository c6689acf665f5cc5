package flowutils

import app.session.Product
import kotlin.coroutines.Continuation

/**
 * Transform of a two-flow combine; [kind] selects it: 7 picks the selected variant, i.e. the
 * variant of the product (first value) whose id is the selected id (second value), or the product
 * itself when it has no such variant. [arity] and [continuation] are those of the suspend lambda it
 * stands for.
 */
class CombineLambda(val arity: Int, val continuation: Continuation<*>?, val kind: Int) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        7 -> {
            val product = first as Product
            val selectedId = second as String?
            product.variants.firstOrNull { it.id == selectedId } ?: product
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
