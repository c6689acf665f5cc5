package app.filters

/** The menu list row of a recent order, under the name the menu adapter reads it by. */
typealias RecentOrderItem = RecentOrder
