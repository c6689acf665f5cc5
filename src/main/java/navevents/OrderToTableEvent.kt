package navevents

import com.dorvono.peppersdk.model.order.OrderV4

/** Navigation to the menu for adding to [order], which is served at table [tableName]. */
data class OrderToTableEvent(val order: OrderV4, val tableName: String?) : NavEvent
