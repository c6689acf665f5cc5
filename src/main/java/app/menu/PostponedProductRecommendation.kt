/*
 * Pairs a recommendation with its trigger product, an optional resolved product and a used flag
 * that starts false.
 */
package app.menu

import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation

data class PostponedProductRecommendation (val triggerProduct: Product,
                val recommendation: ProductRecommendation,
                val product: Product? =null,
                val used: Boolean = false
)
