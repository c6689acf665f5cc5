package menu

import app.menu.PostponedProductRecommendation

/**
 * Filters of the pre-order use case's UI actions, chosen by [kind]. Kind 4 drops postponed
 * recommendations that were already used; every other action passes.
 */
class MenuFunction(private val kind: Int) : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean =
        !(value is PostponedProductRecommendation && value.used)
}
