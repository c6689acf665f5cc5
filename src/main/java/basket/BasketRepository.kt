package basket

import app.session.Product
import com.dorvono.peppersdk.model.order.OrderV4Item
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

    /** Whether the basket already holds an order that can go on to checkout. */
    fun isReady(): Boolean

    /** Takes [item] out of the basket. */
    fun removeItem(item: OrderV4Item)

    /** Puts [newItem] in the basket in place of [item]. */
    fun replaceItem(item: OrderV4Item, newItem: OrderV4Item)
}
