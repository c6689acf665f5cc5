package app.modifier.ui

import com.dorvono.peppersdk.model.menu.ProductModifier.ModifierOption

/**
 * Options are always selectable. Equality and hash come from the wrapped option, so the diff
 * treats rebuilt wrappers of the same option as the same item.
 */
class ModifierOptionItem(val option: ModifierOption) : SelectableItem {
    override val id: String get() = option.id
    override val title: String get() = option.title
    override val subtitle: String? get() = option.nutritionInfo?.value
    override val priceDelta: Double get() = option.price
    override val isSelectable: Boolean get() = true
    override val imageUrl: String? get() = option.image

    override fun equals(other: Any?): Boolean {
        return other is ModifierOptionItem && option == other.option
    }

    override fun hashCode(): Int {
        return option.hashCode()
    }

    override fun toString(): String {
        return "Option(option=$option)"
    }
}
