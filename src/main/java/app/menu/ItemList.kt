package app.menu

import app.menu.filter.DeliveryOption
import com.dorvono.peppersdk.model.order.OrderV4Item
import common.ValueHolder

/**
 * The basket lines together with the chosen delivery slot ([timeSlot]; null when none is chosen),
 * the input of a basket pricing.
 */
data class ItemList(val items: List<OrderV4Item>, val timeSlot: DeliveryOption?) {

    /** From the combined basket stream: its lines and the slot holder it emits with them. */
    @Suppress("UNCHECKED_CAST")
    constructor(items: List<*>, slot: ValueHolder<*>?) : this(items as List<OrderV4Item>, slot?.value as DeliveryOption?)
}
