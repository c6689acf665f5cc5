package app.menu.filter

/** What the ordering screen brings into view first when it opens. */
typealias OrderContext = OrderingUIFocusAction
