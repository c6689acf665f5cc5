package app.preorder2

/** Shows the basket summary and handles category picks of the menu fragment: the same lambda group as [CategoryPickerHandler]. */
internal typealias PreOrderMainBinder = CategoryPickerHandler
