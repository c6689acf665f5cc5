package app.menu.modifiers

/**
 * Where a nested option list reports selection changes: the modifier [item] of [host] shown in
 * [expansion]. [kind] 0 lists the modifier's options, 1 its products.
 */
class SelectionConfig(
    val host: ProductModifierAdapter,
    val item: ModifierItem,
    val expansion: ModifierViewHolder,
    val kind: Int,
)
