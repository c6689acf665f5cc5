package app.bill.presenter

import com.dorvono.peppersdk.model.order.OrderV4Item

/**
 * Picks the order items a bill can be split over.
 */
class OrderItemHelper {

    /** The items that still count on the bill: voided items are left out. A null list gives none. */
    fun filterItems(items: List<OrderV4Item>?): List<OrderV4Item> =
        items.orEmpty().filterNot { it.isVoided }
}
