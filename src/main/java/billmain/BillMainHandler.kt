package billmain

import adapters.BillAdapter
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity

/**
 * The bill activity's deferred pieces; [kind] picks which. Kind 0 makes the adapter of the bill's
 * items when the list is first shown.
 */
class BillMainHandler(private val activity: BillMainActivity, private val kind: Int) : () -> BillAdapter {
    override fun invoke(): BillAdapter = when (kind) {
        0 -> BillAdapter()
        else -> throw IllegalArgumentException("No adapter for kind $kind of ${activity.screenName}")
    }

    /** Kind 1: the bill worked out again by the presenter becomes the bill the screen shows. */
    fun onEvent(order: com.dorvono.peppersdk.model.order.OrderV4) {
        when (kind) {
            1 -> (activity.presenter as app.bill.ui.BillMainPresenter).updateOrder(order)
            else -> throw IllegalArgumentException("No event handler for kind $kind of ${activity.screenName}")
        }
    }
}
