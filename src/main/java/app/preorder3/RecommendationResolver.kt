/*
 * Picks the recommendation to offer when a product goes into the basket, looking only at the
 * product's first recommendation. It returns a Single of a ValueHolder that holds a
 * RecommendationChoice or nothing. Every choice a subscriber receives is remembered, so once an
 * ADD or a REPLACE choice has been made, later offers of that type are skipped. Related products
 * come from the parent's list or, failing that, from the use case.
 */
package app.preorder3

import common.ValueHolder
import recommendation.RecommendationType
import app.session.Product
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import io.reactivex.Single

class RecommendationResolver(
    private val usecase: PreOrderUseCase,
) {
    /**
     * Filled only by doOnSuccess below, once for each successful subscription that yields a
     * choice; nothing here clears it, so suppressed offers stay suppressed for the life of this
     * resolver.
     */
    private val selections = mutableListOf<RecommendationChoice>()

    /**
     * The recommendation to offer when [quantity] of [prod] (e.g. the chosen variant of
     * [currentParent]) goes into the basket; a replacement is only offered for a single item.
     */
    fun getRecommendation(currentParent: Product, prod: Product, quantity: Int): Single<ValueHolder<*>> =
        resolveRecommendation(currentParent, prod, quantity)

    fun resolveRecommendation(
        currentParent: Product,
        prod: Product,
        type: Int,
    ): Single<ValueHolder<*>> {
        val recommendation = prod.recommendations?.firstOrNull()
            ?.takeIf { it.type != RecommendationType.UNDEFINED }
            ?: return Single.just(ValueHolder<Product>(null))

        return when (recommendation.type) {
            RecommendationType.ADD -> {
                // The check runs when resolveRecommendation is called, not on subscribe, so two
                // calls made before either result arrives both pass it.
                if (selections.any { selection -> selection.recommendation.type == RecommendationType.ADD }) {
                    Single.just<ValueHolder<*>>(ValueHolder<Product>(null))
                } else {
                    findRelatedProduct(recommendation, currentParent)
                        .map<ValueHolder<*>> { holder ->
                            ValueHolder((holder.newComponent as? Product)?.let { RecommendationChoice(prod, recommendation, it, false) })
                        }
                }
            }

            RecommendationType.REPLACE -> {
                // type is the quantity from getRecommendation. Adding 2 of a product with a
                // REPLACE recommendation gives an empty holder, while adding 1 looks up the
                // replacement.
                if (type != 1 || selections.any { selection -> selection.recommendation.type == RecommendationType.REPLACE }) {
                    Single.just<ValueHolder<*>>(ValueHolder<Product>(null))
                } else {
                    findRelatedProduct(recommendation, currentParent)
                        .map<ValueHolder<*>> { holder ->
                            ValueHolder((holder.newComponent as? Product)?.let { RecommendationChoice(prod, recommendation, it, true) })
                        }
                }
            }

            // An upgrade needs no lookup: the choice names the product itself as the related
            // product and is marked as replacing.
            RecommendationType.UPGRADE -> {
                Single.just<ValueHolder<*>>(
                    ValueHolder(
                        RecommendationChoice(
                            prod,
                            recommendation,
                            prod,
                            true
                        )
                    )
                )
            }

            // Buy-one-get-one offers are not resolved to a choice here.
            RecommendationType.BOGOF -> {
                Single.just<ValueHolder<*>>(ValueHolder<Product>(null))
            }

            RecommendationType.UNDEFINED -> {
                Single.just<ValueHolder<*>>(ValueHolder<Product>(null))
            }
        }.doOnSuccess { holder -> (holder.newComponent as? RecommendationChoice)?.let { selections.add(it) } }
    }

    private fun findRelatedProduct(
        recommendationRef: ProductRecommendation,
        currentParent: Product,
    ): Single<ValueHolder<*>> {
        val recommendedProductId = recommendationRef.productId
            ?: return Single.just(ValueHolder<Product>(null))
        // An empty related list counts as no match, so the lookup falls through to the use case,
        // just as it does when the list is null.
        val match = currentParent.relatedProducts
            ?.takeUnless { it.isEmpty() }
            ?.firstOrNull { it.productId == recommendedProductId }
        return if (match != null) {
            Single.just(ValueHolder(match))
        } else {
            usecase.fetchRecommendation(recommendationRef)
        }
    }
}
