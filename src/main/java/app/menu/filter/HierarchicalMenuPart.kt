package app.menu.filter

import app.menu.MenuCategoryGroup

/**
 * Groups a list of menu parts under one category group.
 */
data class HierarchicalMenuPart(
    val categoryGroup: MenuCategoryGroup,
    val menuParts: List<MenuPart>,
)
