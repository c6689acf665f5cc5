package app.menu.recent

/** The menu presenter that shows the recent orders and reorders them into the basket. */
typealias RecentOrdersPresenter = app.preorder2.PreOrderBasketPresenter
