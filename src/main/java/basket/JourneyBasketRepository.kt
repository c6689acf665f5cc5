package basket

import app.menu.filter.OrderHelper
import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import recommendation.RecommendationAdded
import recommendation.RecommendationDismissed
import recommendation.RecommendationOpened
import recommendation.RecommendationType

/**
 * The ordering journey's basket (the order cart of [addToBasket]'s pre-order use case), as the
 * add-to-basket checks use it. A recommendation is offered through the screen's confirmations UI.
 */
class JourneyBasketRepository(private val addToBasket: AddToBasketUseCase) : BasketRepository {

    private val useCase get() = addToBasket.preOrderUseCase

    /** Puts [quantity] of [product], with its chosen modifiers, in the basket; empty when it can't be ordered. */
    override fun addProduct(quantity: Int, product: Product, skipQuantityCheck: Boolean): Maybe<Any> {
        val item = OrderHelper.toOrderItem(product, quantity) ?: return Maybe.empty()
        useCase.addItem(item)
        return Maybe.just(item)
    }

    /** Asked once the basket holds the most one line may have: another one fits only below that limit. */
    override fun checkAvailability(product: Product): Single<Boolean> =
        Single.fromCallable { useCase.cartQuantity(product) < useCase.orderCart.maxQuantity }

    /**
     * Offers [recommendation] (made for [product]) on the screen: an accepted ADD puts the chosen
     * quantity of [relatedProduct] in the basket; an accepted REPLACE, or a related product with
     * options to choose, fails with [AddToBasketUseCase.ProductDetailsRequestedError] so that its
     * details open instead. A declined offer, or no screen to ask, lets the add go on alone.
     */
    override fun buildRecommendationSingle(
        product: Product,
        quantity: Int,
        recommendation: ProductRecommendation,
        relatedProduct: Product,
        replacesExisting: Boolean
    ): Single<Any> {
        val ui = addToBasket.confirmationsUI ?: return Single.just(RecommendationDismissed)
        return ui.confirm(product, quantity, recommendation, relatedProduct, !relatedProduct.isSimple())
            .flatMap<Any> { result ->
                when {
                    result is RecommendationOpened || (result is RecommendationAdded &&
                        (replacesExisting || recommendation.type == RecommendationType.REPLACE)) ->
                        Single.error(AddToBasketUseCase.ProductDetailsRequestedError(relatedProduct))
                    result is RecommendationAdded ->
                        addProduct(result.quantity, relatedProduct, false).map<Any> { result }.toSingle(result)
                    else -> Single.just(result)
                }
            }
    }

    override fun isReady(): Boolean = !useCase.isCartEmpty()

    override fun removeItem(item: OrderV4Item) {
        useCase.itemDisposables.add(useCase.takeOutItem(item).subscribe({}, {}))
    }

    override fun replaceItem(item: OrderV4Item, newItem: OrderV4Item) = useCase.replaceItem(item, newItem)
}
