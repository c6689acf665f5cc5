package app.filters

/** The menu row of a recent order, with its reorder button, under the name its click handler uses. */
typealias RecentOrderViewHolder = MenuRecentOrdersViewHolder
