package app.menu.filter

import app.model.SelectedFilter

/**
 * [MenuFilter.filterMenu] under the parameter names the menu's category groups use: keeps the
 * products of [menuParts] that pass [selectedFiltersIds], dropping parts left empty.
 */
fun MenuFilter.filterMenu(menuParts: List<MenuPart>, selectedFiltersIds: List<SelectedFilter>): List<MenuPart> =
    filterMenu(data = menuParts, filters = selectedFiltersIds)
