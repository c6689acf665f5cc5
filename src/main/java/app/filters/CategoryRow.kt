package app.filters

/**
 * Header row of a menu category in the menu list; [expanded] tells whether the category's products
 * are listed under it, and [description] is shown under its title.
 */
data class CategoryRow(
    val category: MenuCategory,
    val expanded: Boolean = false,
    val description: String? = null,
) : MenuListItem
