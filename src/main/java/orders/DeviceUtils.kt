package orders

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.placeholder.Placeholder
import com.dorvono.peppersdk.model.order.OrderV4
import com.elnono.tenants.tenantname.R
import java.text.DateFormat
import types.OrderScenario

/** Header and status texts of the active order screen. */
object DeviceUtils {

    /** "Order <number>", numbered by the order's pin when it has one, else by its id. */
    @JvmStatic
    fun getStatusTitle(order: OrderV4, resources: ResourceManager): String =
        resources.getString(R.string.order_number_title, Placeholder("orderNumber", order.pin ?: order.id))

    /**
     * What the order is waiting for: the collection slot of a preorder (when time slots are on),
     * the table of an order to table, "preparing" for any other open order, and nothing once the
     * order is closed.
     */
    @JvmStatic
    fun getStatusMessage(order: OrderV4, resources: ResourceManager, config: TenantConfig): String? {
        val slot = order.orderTimeSlot
        return when {
            order.scenario == OrderScenario.PREORDER && slot != null && config.isTimeslotsEnabled() -> {
                val format = DateFormat.getTimeInstance(DateFormat.SHORT)
                resources.getString(
                    R.string.order_detail_slot,
                    Placeholder("startTime", format.format(slot.start)),
                    Placeholder("endTime", format.format(slot.end)),
                )
            }
            order.scenario == OrderScenario.ORDER_TO_TABLE && !order.deliveryLocation.isNullOrBlank() ->
                resources.getString(R.string.order_detail_table, Placeholder("tableNumber", order.deliveryLocation))
            order.isOpen -> resources.getString(R.string.prepare_order)
            else -> null
        }
    }
}
