package app.filters

/**
 * One option of a menu filter group.
 *
 * @property id option id reported to the group's listener when chosen.
 * @property filterAll whether choosing it clears the group's other options ("all").
 */
data class FilterOption(
    val id: String,
    val title: String,
    val subtitle: String?,
    val selected: Boolean,
    val filterAll: Boolean,
)
