/*
 * Adapts a menu ModifierOption to SelectableItem for the option list. The item is always
 * selectable, uses the nutrition text as both subtitle and description, and uses the option price
 * as both price fields.
 */
package app.modifier.ui

import com.dorvono.peppersdk.model.menu.ProductModifier.ModifierOption

class ModifierOptionItem(val option: ModifierOption) : SelectableItem {
    override fun getId(): String = option.id
    override fun getTitle(): String = option.title
    override fun getSubtitle(): String? = option.nutritionInfoPart?.value
    override fun getPriceDelta(): Double = option.price
    override fun isSelectable(): Boolean = true
    override fun getImageUrl(): String? = option.image
    override fun getDescription(): String? = getSubtitle()
    override fun getPrice(): Double = getPriceDelta()
    override fun isAvailable(): Boolean = isSelectable()

    /**
     * Equality and hash follow the wrapped option, so wrappers of equal options match.
     */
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
