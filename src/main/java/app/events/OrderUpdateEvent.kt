package app.events

import com.dorvono.peppersdk.model.order.OrderV4

/** The order being tracked (order to table) changed; a null [order] means none is tracked now. */
data class OrderUpdateEvent(val order: OrderV4?)
