package app.menu.modifiers

import com.dorvono.peppersdk.model.menu.ProductModifier

/**
 * animateExpand and ProductModifierAdapter read expanded to choose the expanded or collapsed
 * layout.
 */
class ModifierItem(
	val modifier: ProductModifier,
	val expanded: Boolean,
)
