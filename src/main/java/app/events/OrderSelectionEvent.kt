package app.events

import com.dorvono.peppersdk.model.order.OrderV4

/** The pre-order in progress changed; a null [order] means none is in progress now. */
data class OrderSelectionEvent(val order: OrderV4?)
