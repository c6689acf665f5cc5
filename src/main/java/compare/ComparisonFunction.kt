package compare

import app.menu.PostponedProductRecommendation

/**
 * Equality tests for distinctUntilChanged, chosen by [kind]. Kind 22 judges two postponed
 * recommendations equal when they come from the same product and offer the same recommendation.
 */
class ComparisonFunction(private val kind: Int) : (Any?, Any?) -> Boolean {

    override fun invoke(first: Any?, second: Any?): Boolean {
        val a = first as PostponedProductRecommendation
        val b = second as PostponedProductRecommendation
        return a.triggerProduct.productId == b.triggerProduct.productId && a.recommendation == b.recommendation
    }
}
