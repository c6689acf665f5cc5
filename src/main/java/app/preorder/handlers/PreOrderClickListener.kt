/*
 * One click-listener class serves many screens, chosen by the integer type, with payload and
 * target cast to the classes that type expects; most types just forward the clicked item to an
 * adapter's listener. Type 0 finishes the activity, type 1 navigates to a route, type 4 toggles a
 * modifier header's expansion, and type 5 starts selecting a split-order item. Any type not
 * matched goes to the account section adapter.
 */
package app.preorder.handlers

import android.view.View
import app.account.AccountSectionAdapter
import app.analytics.AnalyticsTracker
import app.filters.FilterItem
import app.filters.MenuAdapter
import app.filters.MenuFilterItemAdapter
import timeslot.TimeSlotAdapter
import timeslot.TimeSlotAdapter2
import timeslot.TimeSlotDay
import app.menu.filter.DeliveryOption
import app.menu.filter.RecentOrder
import app.menu.filter.RecentOrderItem
import app.menu.modifiers.ModifierItem
import app.menu.modifiers.ModifierViewHolder
import app.menu.modifiers.ProductModifierAdapter
import app.gallanix.CartItemAdapter
import app.session.SessionHolder
import splitorder.SplittableOrderAdapter
import splitorder.SplittableOrderViewHolder
import app.util2.AppUtils
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import java.util.concurrent.atomic.AtomicBoolean

class PreOrderClickListener(
    val type: Int, 
    val payload: Any?, 
    val target: Any?
) : View.OnClickListener {
    /**
     * Builds a type 1 listener that navigates the activity to the given route.
     */
    constructor(activity: PreOrderOC2Activity, route: String) : this(1, route, activity)

    override fun onClick(p0: View) {
        when (type) {
            0 -> {
                (payload as AtomicBoolean).run { if (compareAndSet(false, true)) AnalyticsTracker.logEvent("PreOrder_Cancel_Proceed_Tapped") }
                (target as PreOrderOC2Activity).finish()
            }
            1 -> {
                (target as PreOrderOC2Activity).navigator().navigateTo(payload as String)
            }
            2 -> {
                (payload as MenuFilterItemAdapter).selectionListener?.invoke(target as FilterItem)
            }
            3 -> {
                (payload as MenuAdapter).itemListener.invoke(target as RecentOrder)
            }
            4 -> {
                // The position is read at click time, so it follows the holder's current place in
                // the list.
                val position = (target as ModifierViewHolder).bindingAdapterPosition
                val adapter = payload as ProductModifierAdapter
                AnalyticsTracker.logEvent("Modifier_Header_Tapped")
                val item = adapter.currentList[position] as ModifierItem
                // Copies the list and swaps in a new item with isExpanded flipped, rather than
                // changing the current list in place.
                val toggled = ModifierItem(item.group, !item.isExpanded)
                val items = adapter.currentList.toMutableList()
                items[position] = toggled
                adapter.submitList(items)
            }
            5 -> {
                val holder = target as SplittableOrderViewHolder
                val position = holder.bindingAdapterPosition
                val adapter = payload as SplittableOrderAdapter
                val item = adapter.getItem(position)
                // Loading or unselectable items ignore taps, and nothing happens without a
                // listener. Marking the item loading and disabling the view before calling the
                // listener blocks repeat taps while the selection is handled.
                if (!item.isLoading && item.isSelectable) {
                    val listener = adapter.itemSelectionListener
                    if (listener != null) {
                        item.isLoading = true
                        AppUtils.setVisible(holder.loadingView, true)
                        holder.itemView.isEnabled = false
                        listener.invoke(item)
                    }
                }
            }
            6 -> (payload as CartItemAdapter).callback.invoke(target as RecentOrderItem)
            7 -> (payload as TimeSlotAdapter).listener.invoke(target as TimeSlotDay)
            8 -> (payload as TimeSlotAdapter2).itemClickListener.invoke(target as DeliveryOption)
            else -> (payload as AccountSectionAdapter).onSectionClick(target as SessionHolder)
        }
    }
}
