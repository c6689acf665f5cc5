/*
 * Functions in the recommendation flow that turn an outcome or a loaded product into the value the
 * next stream step expects. The two-argument constructor fixes which at 0 and accepts a null
 * product. The three-argument constructor takes which from its caller and requires a non-null
 * product.
 */
package app.preorder

import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import common.ValueHolder
import recommendation.RecommendationResult
import app.preorder3.RecommendationChoice

/**
 * Maps results of the recommendation flow; [which] selects the mapping:
 * 0 wraps a [RecommendationResult] into a [BasketResult], 1 and 2 turn a loaded product into a
 * [RecommendationChoice].
 */
class ProductResultMapper : (Any?) -> Any? {

    val which: Int

    val product: Product?

    val recommendation: ProductRecommendation

    constructor(product: Product, recommendation: ProductRecommendation, which: Int) {
        this.which = which
        this.product = product
        this.recommendation = recommendation
    }

    constructor(recommendation: ProductRecommendation, product: Product?) {
        this.which = 0
        this.recommendation = recommendation
        this.product = product
    }

    override fun invoke(o: Any?): Any? {
        when (this.which) {
            0 -> {
                // PreOrderEffect uses this branch to attach the stored recommendation and product
                // to the user's result.
                val result = o as RecommendationResult
                return BasketResult(this.recommendation, this.product, result)
            }
            1 -> {
                val loaded = (o as ValueHolder<*>).value as Product?
                val recommendationChoice: RecommendationChoice?
                if (loaded != null) {
                    val product = this.product
                    val parentId = loaded.parentId
                    // This branch is reached only through the three-argument constructor, so
                    // product is non-null here. For example, parent ids 7 and 7 give true, while a
                    // null on either side gives false.
                    val sameParent = parentId != null && product!!.parentId.let { it != null && parentId == it }
                    // Options are shown for a product sharing the stored product's parent, or for
                    // any non-simple product.
                    val showOptions = sameParent || !loaded.isSimple()
                    recommendationChoice = RecommendationChoice(product, this.recommendation, loaded, showOptions)
                } else {
                    recommendationChoice = null
                }
                // A missing product yields a holder containing null rather than a bare null.
                return ValueHolder(recommendationChoice)
            }
            else -> {
                val loaded = (o as ValueHolder<*>).value as Product?
                val recommendationChoice: RecommendationChoice?
                if (loaded != null) {
                    val isSimple = loaded.isSimple()
                    // Here the flag passed is the loaded product's isSimple value itself, with no
                    // parent comparison.
                    recommendationChoice = RecommendationChoice(this.product, this.recommendation, loaded, isSimple)
                } else {
                    recommendationChoice = null
                }
                return ValueHolder(recommendationChoice)
            }
        }
    }
}
