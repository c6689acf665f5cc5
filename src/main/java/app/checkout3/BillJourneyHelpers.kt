package app.checkout3

import checkin.GiftCardHistory
import com.dorvono.peppersdk.model.order.OrderV4
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase.JourneyError
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel

/**
 * Tells whether a bill's order still takes payments. The backend keeps a tab open until it is
 * closed, so an open order whose balance is paid off counts as settled.
 */
internal object OrderStateHelper {

    /** Open on the backend and with a balance left to pay; an order without totals counts as open. */
    fun isActuallyOpen(order: OrderV4): Boolean = order.isOpen && (order.totals?.balance ?: 1.0) > 0.0

    /** Passes [order] on when it still takes payments; fails with IllegalStateException otherwise. */
    fun validateOrder(order: OrderV4): OrderV4 {
        check(isActuallyOpen(order)) { "Order ${order.id} is closed or paid" }
        return order
    }
}

/** The bill journey's reactions to failed steps the user started. */
internal class BillFlowHelper(private val billUseCase: BillViewModel) {

    /**
     * A gift card found to have no balance left stops being suggested for autocomplete; any other
     * failure leaves the suggestions as they are.
     */
    fun onApplyGiftCardFailure(cardNumber: String, error: Throwable) {
        if (error is JourneyError.GiftCardZeroBalanceError) {
            (billUseCase.giftCardSuggestionsManager.get() as GiftCardHistory).removeEntry(cardNumber)
        }
    }
}

/** The order-state checks of the bill journey's steps. */
internal val BillViewModel.orderStateHelper: OrderStateHelper get() = OrderStateHelper

/** The failure reactions of the bill journey's steps. */
internal val BillViewModel.presentFlowHelper: BillFlowHelper get() = BillFlowHelper(this)
