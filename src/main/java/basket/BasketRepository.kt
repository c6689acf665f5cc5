package basket

import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import io.reactivex.Maybe
import io.reactivex.Single

/** The basket store that products are added to and checked against. */
interface BasketRepository {

    /** Adds [quantity] units of [product]; completes empty when nothing was added. */
    fun addProduct(quantity: Int, product: Product, skipQuantityCheck: Boolean): Maybe<Any>

    /** Whether [product] may be added although it exceeds the max quantity. */
    fun checkAvailability(product: Product): Single<Boolean>

    /** Applies [recommendation] for [product], adding or replacing with [relatedProduct]. */
    fun buildRecommendationSingle(
        product: Product,
        quantity: Int,
        recommendation: ProductRecommendation,
        relatedProduct: Product,
        replacesExisting: Boolean
    ): Single<Any>
}
