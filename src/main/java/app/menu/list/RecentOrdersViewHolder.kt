/*
 * View holder for the recent-orders row, exposing its group button from the binding.
 */
package app.menu.list

import android.view.ViewGroup
import binding.RvItemMenuRecentOrdersGroupBinding

class RecentOrdersViewHolder(
    parent: ViewGroup
) : MenuItemViewHolder<RvItemMenuRecentOrdersGroupBinding>(parent, RecentOrdersGroupInflater.inflater) {
    val groupButton = binding.groupBtn
}
