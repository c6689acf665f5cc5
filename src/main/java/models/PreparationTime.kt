package models

import app.session.Product
import com.dorvono.peppersdk.model.order.OrderV4Item

/** Preparation times in minutes, from the prepTimePadding of products and basket items; 0 when unset. */
object PreparationTime {

    fun ofItem(item: OrderV4Item): Int = item.prepTimePadding ?: 0

    fun ofProduct(product: Product): Int = product.prepTimePadding ?: 0
}
