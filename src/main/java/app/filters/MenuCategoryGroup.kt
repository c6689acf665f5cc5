/*
 * Wraps a menu category group as a MenuListItem for list display.
 */
package app.filters

data class MenuCategoryGroup(val categoryGroup: app.menu.MenuCategoryGroup) : MenuListItem
