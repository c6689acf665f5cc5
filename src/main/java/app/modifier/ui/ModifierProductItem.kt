/*
 * Adapts a ModifierProduct to SelectableItem. Its selectability comes from product.available, so
 * unavailable products appear dimmed and disabled, and a missing title becomes an empty string.
 */
package app.modifier.ui

import com.dorvono.peppersdk.model.menu.ProductModifier.ModifierProduct

class ModifierProductItem(val product: ModifierProduct) : SelectableItem {
    override fun getId(): String = product.id
    override fun getTitle(): String = product.title ?: ""
    override fun getSubtitle(): String? = product.nutritionInfoPart?.value
    override fun getPriceDelta(): Double = product.price
    override fun isSelectable(): Boolean = product.available
    override fun getImageUrl(): String? = product.image
    override fun getDescription(): String? = getSubtitle()
    override fun getPrice(): Double = getPriceDelta()
    override fun isAvailable(): Boolean = isSelectable()

    /**
     * Two wrappers are equal whenever their products are, and they hash the same way.
     */
    override fun equals(other: Any?): Boolean {
        return other is ModifierProductItem && product == other.product
    }

    override fun hashCode(): Int {
        return product.hashCode()
    }

    override fun toString(): String {
        return "Product(product=$product)"
    }
}
