package preorder

/** What the pre-order screen brings into view when it opens; launched under the "focusAction" extra. */
typealias FocusAction = app.menu.filter.OrderingUIFocusAction
