/*
 * Holds the result of one basket call together with the items, time slot and timestamp it was made
 * with.
 */
package app.menu

import app.menu.filter.DeliveryOption
import com.dorvono.peppersdk.model.order.OrderRequestItem
import com.dorvono.peppersdk.model.order.OrderV4

data class BaskedCallCache (
        val items: List<OrderRequestItem>,
        val timeSlot: DeliveryOption?,
        val timestamp: Long,
        val result: OrderV4
)

/** The name the imports use for [BaskedCallCache]. */
typealias BasketCallCache = BaskedCallCache
