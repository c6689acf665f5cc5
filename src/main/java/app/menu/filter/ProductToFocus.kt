/*
 * Bundles a product with the flags showVariantsIfAvailable and consumed.
 */
package app.menu.filter

import app.session.Product

data class ProductToFocus(
    val product: Product,
    val showVariantsIfAvailable: Boolean,
    val consumed: Boolean
)
