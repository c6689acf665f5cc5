/*
 * Inflates the pre-order checkout layout and binds its three required child views into a
 * FragmentPreorderCheckoutBinding, in the way view-binding code does. Views are looked up in a
 * fixed order: order card, checkout content include, totals include. The first one missing aborts
 * with a NullPointerException naming its resource.
 */
package app.checkout2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R
import databinding.FragmentPreorderCheckoutBinding
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding
import databinding.OrderTotalsBinding
import kotlin.jvm.functions.Function3
import androidx.viewbinding.ViewBindings

object CheckoutBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPreorderCheckoutBinding> {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attached: Boolean): FragmentPreorderCheckoutBinding {
        // Inflates with attachToRoot false and adds the view afterwards, so when attached is true
        // the group must not be null, or the !! throws.
        val view: View = inflater.inflate(R.layout.fragment_preorder_checkout, group, false)
        if (attached) {
            group!!.addView(view)
        }
        // id always holds the view being looked up, so the error names the first missing one; if
        // the card exists but the content include does not, the message names
        // inc_order_checkout_content.
        var id = R.id.order_card
        val card = ViewBindings.findChildViewById(view, R.id.order_card) as MaterialCardView?
        if (card != null) {
            id = R.id.inc_order_checkout_content
            val contentView = ViewBindings.findChildViewById<View>(view, R.id.inc_order_checkout_content)
            if (contentView != null) {
                val content = OrderCheckoutContentBinding.bind(contentView)
                id = R.id.order_totals
                val totalsView = ViewBindings.findChildViewById<View>(view, R.id.order_totals)
                if (totalsView != null) {
                    val totals = OrderTotalsBinding.bind(totalsView)
                    // The root view must be a CoordinatorLayout, or this cast throws.
                    return FragmentPreorderCheckoutBinding(view as CoordinatorLayout, card, content, totals)
                }
            }
        }
        val resName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resName)
    }
}
