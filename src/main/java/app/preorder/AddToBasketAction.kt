/*
 * A callable that receives a holder of the current pre-order view and returns a Single. If a
 * screen is bound, the Single comes from the screen's confirmation UI about adding a recommended
 * product. With no view bound, it is an immediate dismissal.
 */
package app.preorder

import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import common.ValueHolder
import io.reactivex.Single
import java.io.Serializable
import recommendation.RecommendationDismissed

/**
 * Function with two behaviours chosen by [which]: 0 asks the add-to-basket confirmations UI
 * of the current view, 1 renders an OTP input box.
 */
class AddToBasketAction : (Any?) -> Any? {

    val which: Int

    val primary: Any

    val amount: Int

    val extra: Any?

    val secondary: Any?

    constructor(product: Product, quantity: Int, recommendation: ProductRecommendation, triggerProduct: Product?) {
        // This is the only constructor, and it sets which to 0, which selects the confirmation
        // branch in invoke.
        this.which = 0
        this.primary = product
        this.amount = quantity
        this.extra = recommendation
        this.secondary = triggerProduct
    }


    override fun invoke(o: Any?): Any? {
        when (this.which) {
            0 -> {
                // The argument must be a ValueHolder. Its value is null when no view is bound, and
                // a non-null view must also be a PreOrderScreen for the next cast.
                val view = (o as ValueHolder<*>).value as PreOrderView?
                val single: Single<*>
                if (view != null) {
                    val confirmationsUI = (view as PreOrderScreen).addToBasketConfirmationsUI
                    // With no trigger product, needsOptions is false. Otherwise it is true only
                    // when the trigger product is not simple.
                    val triggerProduct = this.secondary as Product?
                    val needsOptions = triggerProduct != null && !triggerProduct.isSimple()
                    val recommendation = this.extra as ProductRecommendation
                    single = confirmationsUI.confirm(this.primary as Product, this.amount, recommendation, triggerProduct, needsOptions)
                } else {
                    // no view to ask, so the recommendation counts as dismissed
                    single = Single.just(RecommendationDismissed)
                }
                // Either branch yields a Single, which the caller flat-maps into its stream.
                return single
            }
            else -> throw IllegalArgumentException("kind $which")
        }
    }
}
