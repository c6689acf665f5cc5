package app.menu.filter

/** A line of a recent order, under the name the basket presenter re-adds recent orders by. */
typealias RecentlyOrderedProduct = RecentOrderItem
