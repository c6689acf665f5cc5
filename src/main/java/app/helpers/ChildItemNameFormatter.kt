package app.helpers

import app.util2.AppUtils
import com.dorvono.peppersdk.model.order.OrderV4Item

/**
 * Names a child item of [parent] in the parent's description: the child's product name, prefixed
 * with how many of it go with one unit of the parent (a child quantity of 4 under a parent
 * quantity of 2 reads as two). [kind] names the call site.
 */
class ChildItemNameFormatter(private val parent: OrderV4Item, private val kind: Int) : (OrderV4Item) -> CharSequence {
    override fun invoke(child: OrderV4Item): CharSequence =
        AppUtils.prefixWithCount(child.getQuantity() / parent.getQuantity(), child.getProductName() ?: "")
}
