package app.preorder3

import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation

/**
 * parent is only a constructor parameter. Just the other three values are kept as properties.
 */
class RecommendationChoice(
    parent: Product?,
    val recommendation: ProductRecommendation,
    val relatedProduct: Product,
    val replacesExisting: Boolean,
) {
    /** The recommended product, the one a chosen recommendation adds or opens. */
    val product: Product get() = relatedProduct
}
