/*
 * Exposes a recent-order row's views, read from the RvItemMenuRecentOrdersBinding that
 * MenuRecentOrdersInflater produces. The casts hold because the constructor always passes that
 * inflater, and MenuAdapter binds and tints these views.
 */
package app.filters

import android.view.ViewGroup
import binding.RvItemMenuRecentOrdersBinding

class MenuRecentOrdersViewHolder(parentView: ViewGroup) : MenuViewHolder(parentView, MenuRecentOrdersInflater.INFLATER) {
    val titleText      = (this.binding as RvItemMenuRecentOrdersBinding).titleText
    val countText      = (this.binding as RvItemMenuRecentOrdersBinding).countText
    val dateText       = (this.binding as RvItemMenuRecentOrdersBinding).dateText
    val totalText      = (this.binding as RvItemMenuRecentOrdersBinding).totalText
    val reorderButton  = (this.binding as RvItemMenuRecentOrdersBinding).reorderButton

    /** The card the recent order is shown on: the whole row. */
    val cardView: android.view.View get() = itemView
}
