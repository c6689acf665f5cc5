package app.catalog

/** A product as the menu catalog lists it. */
typealias CatalogItem = app.session.Product
