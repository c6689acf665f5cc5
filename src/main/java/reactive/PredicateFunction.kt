package reactive

import app.menu.PostponedProductRecommendation
import common.ValueHolder

/**
 * Filters of the pre-order presenter's streams, chosen by [kind]: 4 keeps postponed product
 * recommendations; any other kind keeps holders that carry a view.
 */
class PredicateFunction(private val kind: Int) : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean = when (kind) {
        4 -> value is PostponedProductRecommendation
        else -> (value as ValueHolder<*>).value != null
    }
}
