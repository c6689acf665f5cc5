package app.navigation

import android.app.Activity
import android.content.Intent
import com.dorvono.peppersdk.model.order.OrderV4
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity

/**
 * Opens an order's screen from [activity], a screen of the ordering session: the app's [Navigator]
 * works only from its own activities, and the session's items go into an order that is still open,
 * which the bill screen shows.
 */
class SessionNavigator(private val activity: Activity) {

    /** Shows [order] on its bill. */
    fun openOrder(order: OrderV4) = openOrderById(order.id)

    /** Shows the order [orderId] on its bill screen, as [Navigator.openBillForOrderId] does. */
    fun openOrderById(orderId: String) {
        activity.startActivity(Intent(activity, BillMainActivity::class.java).putExtra("order_id", orderId))
    }
}
