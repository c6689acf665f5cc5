package app.menu.filter

import app.menu.MenuCategoryGroup

/**
 * Groups a list of menu parts under one category group.
 */
data class HierarchicalMenuPart(
    val categoryGroup: MenuCategoryGroup,
    val menuParts: List<MenuPart>,
) {
    /** This group with [parts] in place of its menu parts, e.g. after filtering. */
    fun withMenuParts(parts: List<MenuPart>): HierarchicalMenuPart = copy(menuParts = parts)
}
