package app.filters

import app.menu.MenuCategoryGroup

/** Header row of a group of menu categories in the menu list. */
data class CategoryGroupRow(val categoryGroup: MenuCategoryGroup) : MenuListItem
