package events

import app.session.Product

/** A request to open [product]'s details; [isVariant] when it is a variant of another product. */
data class ProductNavigation(val product: Product, val isVariant: Boolean)
