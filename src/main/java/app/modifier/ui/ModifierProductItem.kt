package app.modifier.ui

import com.dorvono.peppersdk.model.menu.ProductModifier.ModifierProduct

/**
 * Unavailable products stay in the list but are not selectable, and a null title shows as an empty
 * string. Equality and hash follow the wrapped product.
 */
class ModifierProductItem(val product: ModifierProduct) : SelectableItem {
    override val id: String get() = product.id
    override val title: String get() = product.title ?: ""
    override val subtitle: String? get() = product.nutritionInfo?.value
    override val priceDelta: Double get() = product.price
    override val isSelectable: Boolean get() = product.available
    override val imageUrl: String? get() = product.image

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
