package app.preorder2

/**
 * The recent order being put into the basket, from the moment it is tapped until its confirmation
 * is answered; while one is current, another tap adds nothing, so an order is never added twice.
 */
object ActiveOrderSession {

    @Volatile
    private var order: app.menu.filter.RecentOrder? = null

    /** The recent order being added now, or null when none is. */
    fun current(): app.menu.filter.RecentOrder? = order

    /** [recentOrder] starts being added. */
    fun begin(recentOrder: app.menu.filter.RecentOrder) {
        order = recentOrder
    }

    /** The add that was going on is over, whatever its outcome. */
    fun end() {
        order = null
    }
}
