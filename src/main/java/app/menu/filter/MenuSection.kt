package app.menu.filter

import app.model.MenuFilter

/**
 * One group of the menu filters: all allergens, or one tag category, with the filters it offers.
 * The allergen group has an empty [id] and [title].
 */
data class MenuSection(
    val type: FilterType,
    val id: String,
    val title: String,
    val filters: List<MenuFilter>,
) {
    /** A group of the given display mode (allergen or tag), which names its filter type. */
    constructor(mode: app.model.DisplayMode, id: String, title: String, filters: List<MenuFilter>) :
        this(FilterType.valueOf(mode.name), id, title, filters)
}
