/*
 * Steps of the pre-order presenter's streams. Step 0 turns a postponed recommendation into a
 * Single that waits for a bound view and asks it to confirm. Step 1 acts on the confirmed outcome
 * by adding to the basket or opening a product. Step 2 forwards product navigation. In
 * observeStreams, step 0 feeds flatMapSingle and step 1 is the subscriber of that chain, while
 * step 2 subscribes to the parent's navigation subject.
 */
package app.preorder

import events.ProductNavigation
import handlers.ResultErrorFunction
import io.reactivex.internal.functions.Functions
import app.menu.PostponedProductRecommendation
import reactive.PredicateFunction
import app.rx.RxFunctionAdapter
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import recommendation.RecommendationAdded
import recommendation.RecommendationOpened
import recommendation.RecommendationState as AddToBasketSource

/**
 * Stream steps of [PreOrderPresenter]; [which] selects the step:
 * 0 shows a postponed recommendation, 1 handles its result, other values open a product.
 */
class PreOrderEffect(val presenter: PreOrderPresenter, val which: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val presenter = this.presenter
        when (this.which) {
            0 -> {
                val (product, recommendation, triggerProduct) = o as PostponedProductRecommendation
                // Takes the first view value that passes the filter. singleOrError emits an error
                // if the subject completes before any value arrives.
                val single = presenter.viewSubject
                    .filter(RxFunctionAdapter(10, PredicateFunction(5)))
                    .take(1L)
                    .singleOrError()
                // A postponed recommendation is always offered with quantity 1.
                val addToBasketAction = AddToBasketAction(product, 1, recommendation, triggerProduct)
                val map = single.flatMap(RxFunctionAdapter(11, addToBasketAction) as Function<Any, SingleSource<Any>>)
                // The mapper wraps the user's outcome together with this recommendation and
                // triggerProduct, so result.product in step 1 is the trigger product.
                val mapper = ProductResultMapper(recommendation, triggerProduct)
                return map.map(RxFunctionAdapter(12, mapper))
            }
            1 -> {
                val result = o as BasketResult
                // Only the first type constant acts. Ordinals 1 to 3 do nothing, and any other
                // ordinal throws.
                when (result.recommendation.type.ordinal) {
                    0 -> {
                        val product = result.product
                        if (product != null) {
                            val outcome = result.result
                            if (outcome is RecommendationAdded) {
                                val maybe = presenter.addToBasketConfirmations.addToBasket(
                                    product,
                                    outcome.quantity,
                                    AddToBasketSource.RECOMMENDATION,
                                    false,
                                    null
                                )
                                val onError = ResultErrorFunction(10, presenter, result)
                                // Successes are ignored and errors go to the presenter's error
                                // function along with this result. The subscription is stored with
                                // the presenter's other disposables.
                                val disposable = maybe.subscribe(Functions.emptyConsumer(), RxFunctionAdapter(13, onError))
                                presenter.disposables.add(disposable)
                            } else if (outcome is RecommendationOpened) {
                                // An opened recommendation navigates to the product instead of
                                // adding it.
                                presenter.parentPresenter.navigateToProduct(product, false, true, null, null, null)
                            }
                        }
                    }
                    1, 2, 3 -> {
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            else -> {
                // Every which other than 0 and 1 arrives here with a ProductNavigation. No views
                // are passed for shared-element transitions.
                val navigation = o as ProductNavigation
                presenter.navigateToProductAction(navigation.product, navigation.isVariant, null, null)
                return Unit
            }
        }
    }
}
