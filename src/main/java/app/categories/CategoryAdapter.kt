package app.categories

/** The list of menu category groups on the pre-order categories screen. */
typealias CategoryAdapter = app.menu.list.MenuAdapter
