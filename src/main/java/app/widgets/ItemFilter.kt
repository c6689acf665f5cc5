/*
 * A single-argument function whose behaviour kind picks, for use as a filter or mapper over items.
 * Kinds 0 and 1 keep an element only if items lacks it. Kinds 2 and 3 pair items with the
 * argument. Kind 4 looks up a recommended product among menu parts. Any other kind reports whether
 * a product is already in the order items.
 */
package app.widgets

import app.menu.filter.MenuPart
import app.menu.filter.OrderHelper
import app.session.Product
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.order.OrderV4Item

class ItemFilter(
    val kind: Int,
    val items: List<*>,
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return when (kind) {
            // Returns true for views not already in items, so filtering with it leaves the
            // difference.
            0 -> !items.contains(item as CheckableBadgeView)
            1 -> !items.contains(item as LinearProgressIndicator)
            2 -> Pair(items, item as List<*>)
            3 -> Pair(items, item as List<*>)
            4 -> OrderHelper.findRecommendedProduct(items as List<MenuPart>, item as ProductRecommendation)
            else -> {
                // A product counts as found when an order item has the same product and category
                // IDs. It also counts when any option of any modifier on an order item names its
                // product ID, with null modifier or option lists treated as no match.
                val product = item as Product
                var found = false
                for (orderItem in items as List<OrderV4Item>) {
                    val matchesProduct = product.productId == orderItem.productId &&
                        product.categoryId == orderItem.categoryId
                    val matchesModifier = orderItem.modifiers?.any { modifier ->
                        modifier.options?.any { option ->
                            option.productId == product.productId
                        } == true
                    } == true
                    if (matchesProduct || matchesModifier) {
                        found = true
                        // One match settles the answer, so the scan stops early. An empty items
                        // list gives false.
                        break
                    }
                }
                found
            }
        }
    }
}
