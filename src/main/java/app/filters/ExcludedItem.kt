package app.filters

/** A product that a product list leaves out, matched by its id. */
typealias ExcludedItem = app.session.Product
