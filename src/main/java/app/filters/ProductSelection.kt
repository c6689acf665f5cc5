package app.filters

import app.session.Product

/**
 * [MenuListItem] holding a product together with a position and an optional label.
 */
class ProductSelection(
    val product: Product,
    val position: Int,
    val label: String?
) : MenuListItem
