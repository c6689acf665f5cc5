/*
 * Wraps a recent order from the menu filter package as a menu list item.
 */
package app.filters

import app.menu.filter.RecentOrder as Order

data class RecentOrder(
    val order: Order
) : MenuListItem
