package app.locations.filter

/**
 * One tag in a filter list, with its current selection state.
 */
data class SelectableTag(
    val id: String,
    val title: String,
    val selected: Boolean,
)
