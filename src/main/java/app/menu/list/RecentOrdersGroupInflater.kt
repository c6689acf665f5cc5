/*
 * Inflates the recent-orders row and binds its single button by hand, as the function object the
 * recent-orders view holder passes to its base class. The root is added to the container only when
 * attachToParent is set. A missing button ends in a NullPointerException naming group_btn.
 */
package app.menu.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import binding.RvItemMenuRecentOrdersGroupBinding
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.R

class RecentOrdersGroupInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemMenuRecentOrdersGroupBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): RvItemMenuRecentOrdersGroupBinding {
        val root = inflater.inflate(R.layout.rv_item_menu_recent_orders_group, container, false)
        if (attachToParent) {
            container!!.addView(root)
        }
        val button = ViewBindings.findChildViewById<PepperButton>(root, R.id.group_btn)
        if (button != null) {
            // The root cast assumes the layout's top view is a FrameLayout.
            return RvItemMenuRecentOrdersGroupBinding(root as FrameLayout, button)
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.group_btn))
    }

    companion object {
        val inflater = RecentOrdersGroupInflater()
    }
}
