package app.state

import app.billing.rxadapters.ResourceViewModel
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType
import com.dorvono.peppersdk.model.order.OrderV4

/**
 * A test over a screen's two latest states. Kind 8, for the order details of an activity entry,
 * tells whether a receipt can be sent again: the order is closed and the tenant emails receipts
 * for the kind of entry shown (an order completed, a cashback or discount on one, or a bill paid).
 */
class StatePredicate(@JvmField val kind: Int, @JvmField val target: Any) : (Any?, Any?) -> Boolean {

    override fun invoke(state: Any?, selection: Any?): Boolean = when (kind) {
        8 -> {
            val config = (target as ResourceViewModel).configDataManager
            val order = selection as OrderV4
            if (order.isOpen) false else when ((state as Action).actionType) {
                ActionType.TYPE_ORDER_COMPLETED, ActionType.SIMPLE_CASHBACK, ActionType.SIMPLE_DISCOUNT -> config.isReceiptOrderCompletedEnabled()
                ActionType.TYPE_ORDER_USER_BILLED -> config.isReceiptUserBillRequestedEnabled()
                else -> false
            }
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
