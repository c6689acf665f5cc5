package app.catalog

/** One category of the menu with its products, as the menu list shows it under a header. */
typealias MenuSection = app.menu.filter.MenuPart
