package com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket

import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import io.reactivex.Single
import recommendation.RecommendationResult

/** The screen part that asks the user before a product goes into the basket. */
interface AddToBasketConfirmationsUI {

    /**
     * Asks whether [product] may be added although the basket already holds the most one line may
     * have; emits true when the user agrees.
     */
    fun confirm(product: Product): Single<Boolean>

    /**
     * Offers [recommendation], made for [product] of which [quantity] was chosen: [relatedProduct]
     * is the product it recommends, and [needsOptions] is true when that one has options to
     * choose. Emits what the user did with it.
     */
    fun confirm(
        product: Product,
        quantity: Int,
        recommendation: ProductRecommendation,
        relatedProduct: Product?,
        needsOptions: Boolean
    ): Single<RecommendationResult>
}
