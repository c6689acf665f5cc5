package app.filters

import app.model.DisplayMode

/**
 * One group of menu filters as shown: its [type] (tags to include or allergens to exclude), id,
 * title and its option rows. With [showNoFilterOption] the group also offers a row that clears it.
 */
data class FilterSection(
    val type: DisplayMode,
    val id: String,
    val title: String,
    val options: List<FilterItem>,
    val showNoFilterOption: Boolean = false,
) {
    /** How the group is shown; the same as [type]. */
    val displayMode: DisplayMode get() = type

    /** The group's name, as the filter listener reports it; the same as [title]. */
    val name: String get() = title
}
