package app.filters

import app.session.Product

/**
 * [MenuListItem] holding a product together with a position and an optional label.
 */
class ProductSelection(
    val product: Product,
    val position: Int,
    val label: String?
) : MenuListItem {
    /** A row for a product read from an untyped menu part; anything but a [Product] throws. */
    constructor(product: Any?, position: Int, label: String?) : this(product as Product, position, label)
}
