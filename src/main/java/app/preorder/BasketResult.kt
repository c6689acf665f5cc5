/*
 * Bundles a recommendation, its optional product and the user's outcome.
 */
package app.preorder

import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import recommendation.RecommendationResult

class BasketResult(
    val recommendation: ProductRecommendation,
    val product: Product?,
    val result: RecommendationResult
)
