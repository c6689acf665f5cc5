/*
 * Turns one value from a Single of ValueHolder into a Maybe, with kind choosing one of three steps
 * of the add-to-basket flow. Kind 0 asks the presenter's add use case to add the clicked product.
 * Kind 1 takes a built order item and chains a further Single through a kind-2 mapper. Kind 2
 * reads a pair of recommendation choice and dialog result, and returns the item to add, nothing,
 * or an error.
 */
package productdetails

import recommendation.RecommendationType
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase.ProductDetailsRequestedError
import com.dorvono.peppersdk.model.order.OrderV4Item
import common.ValueHolder
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Single
import app.session.Product
import recommendationdialog.Accepted
import recommendationdialog.RecommendationDialogResult
import recommendationdialog.Rejected
import recommendationdialog.Selected
import app.preorder3.RecommendationChoice
import recommendation.RecommendationState

/**
 * The two constructors fill the same fields; the second always gives kind 0, and the value called
 * position is stored as quantity.
 */
class AddToBasketMapper : Function1<ValueHolder<*>, MaybeSource<*>> {
    val kind: Int
    val receiver: Any
    val argument: Any
    val quantity: Int
    val useRecommendation: Boolean

    constructor(position: Int, kind: Int, a: Any, b: Any, useRecommendation: Boolean) {
        this.kind = kind
        receiver = a
        argument = b
        quantity = position
        this.useRecommendation = useRecommendation
    }

    constructor(viewModel: VariantPickerPresenter, useRecommendation: Boolean, clickedProduct: Product, position: Int) {
        kind = 0
        this.receiver = viewModel
        this.useRecommendation = useRecommendation
        this.argument = clickedProduct
        this.quantity = position
    }

    override fun invoke(event: ValueHolder<*>): MaybeSource<*> = when (kind) {
        0 -> {
            val viewModel = receiver as VariantPickerPresenter
            // When useRecommendation is false the event's value is ignored and no recommendation
            // goes to the add.
            val recommendation = if (useRecommendation) event.value as RecommendationChoice? else null
            // The add is tagged as coming from a recommendation when the presenter was opened from
            // one, and from product details otherwise.
            val source = if (viewModel.fromRecommendation) RecommendationState.RECOMMENDATION else RecommendationState.PROD_DETAILS
            val clickedProduct = argument as Product
            viewModel.addToBasketUseCase.addToBasket(clickedProduct, quantity, source, false, recommendation)
        }
        1 -> {
            val productToAdd = event.value as OrderV4Item?
            if (productToAdd != null) {
                @Suppress("UNCHECKED_CAST")
                val addToBasketRx = receiver as Single<ValueHolder<*>>
                val finalState = argument as AddToBasketUseCase
                // The new mapper gets the use case as receiver and this item as argument, which is
                // the field layout kind 2 reads.
                addToBasketRx.flatMapMaybe(AddToBasketMapper(quantity, 2, finalState, productToAdd, useRecommendation))
            } else {
                // With no order item the chain completes empty, so nothing is added.
                Maybe.empty<Any>()
            }
        }
        else -> {
            val dialogResult = event.value as Pair<*, *>?
            val recommendationChoice = if (dialogResult != null) dialogResult.first as RecommendationChoice? else null
            val dialogSelection = if (dialogResult != null) dialogResult.second as RecommendationDialogResult? else null
            val repository = receiver as AddToBasketUseCase
            val orderItem = argument as OrderV4Item
            // A missing pair, choice or dialog result falls through to adding the original item
            // unchanged.
            if (recommendationChoice != null && dialogSelection != null) {
                val accepted = dialogSelection is Accepted
                val recommendation = recommendationChoice.recommendation
                if (accepted) {
                    // An accepted BOGOF recommendation emits nothing for this item; any other
                    // accepted type adds the original item.
                    if (recommendation.type == RecommendationType.BOGOF) {
                        Maybe.empty<Any>()
                    } else {
                        Maybe.just(orderItem)
                    }
                } else if (dialogSelection is Rejected) {
                    // A rejected recommendation fails the chain with the recommended product,
                    // which the subscriber's error handler receives.
                    Maybe.error<Any>(ProductDetailsRequestedError(recommendationChoice.product))
                } else {
                    val selected = dialogSelection as Selected
                    // For a selection, ordinal 1 builds a new order item for the recommended
                    // product at this quantity, and ordinal 2 copies the original item with the
                    // options picked in the dialog.
                    when (recommendation.type.ordinal) {
                        1 -> repository.createOrderItem(recommendationChoice.product, quantity, useRecommendation, null)
                        2 -> {
                            val builder = orderItem.toBuilder()
                            builder.options = selected.options
                            Maybe.just(builder.build())
                        }
                        else -> Maybe.just(orderItem)
                    }
                }
            } else {
                Maybe.just(orderItem)
            }
        }
    }
}
