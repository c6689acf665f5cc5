/*
 * Shows either order notes or award options in a list that is cut to its first three entries
 * unless expanded. Each branch passes the adapter a completion object carrying whether more
 * entries are hidden. The pair order is (items, expanded) for branch 0 but (expanded, options) for
 * the other branch.
 */
package app.basket.suggestions

import android.graphics.drawable.Drawable
import checkout.CheckoutAward
import checkout.CheckoutOrderNote

class ShippingOptionsUpdater(private val fragment: BasketFragment<*, *, *>, private val placeholder: Drawable, private val branch: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?): Unit = when (branch) {
        0 -> { val (items, expanded) = input as Pair<List<CheckoutOrderNote>, Boolean>
            // For example, five items collapsed show three with expandable true; two items show
            // both with false; when expanded, expandable is always false.
            val visible = if (expanded) items else items.take(3)
            val expandable = visible.size != items.size
            fragment.summaryAdapter.value.submitList(visible, DeferredUiRunnable(fragment, visible, expandable, placeholder)); Unit
        }
        else -> { val (expanded, options) = input as Pair<Boolean, List<Pair<CheckoutAward, Boolean>>>
             val visible = if (expanded) options else options.take(3)
             val expandable = visible.size != options.size
             val btn = fragment.bindingX.showMoreButton
            // The full option list goes along with the visible slice, together with the show-more
            // button.
            fragment.addOnsAdapter.value.submitList(visible, ActionButtonUpdater(fragment, options, visible, expandable, btn, placeholder));
            Unit
        }
    }
}
