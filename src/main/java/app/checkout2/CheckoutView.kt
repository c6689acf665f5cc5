package app.checkout2

import app.presenter.ErrorView
import basketview.BasketErrorView
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI
import checkout.GiftCardOrderResult
import com.dorvono.peppersdk.model.order.OrderV4

/**
 * The pre-order checkout screen as its presenter sees it; PreOrderCheckoutFragment implements it,
 * and the presenter's steps hand it back to the fragment to show dialogs and results.
 */
interface CheckoutView : ErrorView {

    /** Asks the buyer to confirm an add to the basket. */
    val addToBasketConfirmationsUI: AddToBasketConfirmationsUI?

    /** Where the add-to-basket errors of the checkout's suggestions are shown. */
    val addToBasketErrorShower: BasketErrorView?

    /** The order the checkout is for. */
    fun showOrder(order: OrderV4)

    fun showOrderPlaced(result: GiftCardOrderResult)

    /** The time slot picked is gone; [timeSlot] is the one offered instead. */
    fun showTimeSlotUnavailable(timeSlot: Any)

    fun showNoInternetError()

    fun showError(error: Throwable)

    fun showLoading()

    fun hideInitialLoading()
}
