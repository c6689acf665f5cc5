package app.menu.modifiers

import com.dorvono.peppersdk.model.menu.ProductModifier

/**
 * animateExpand and ProductModifierAdapter read expanded to choose the expanded or collapsed
 * layout.
 */
class ModifierItem(
	val modifier: ProductModifier,
	val expanded: Boolean,
) {
	/** The modifier group this row shows; the same as [modifier]. */
	val group: ProductModifier
		get() = modifier

	/** Whether the group's options are shown; the same as [expanded]. */
	val isExpanded: Boolean
		get() = expanded
}
