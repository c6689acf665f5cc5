package app.filters

/**
 * One option row of a menu filter group as shown: a [disabled] option matches no product under
 * the other selected filters and can't be picked.
 */
data class FilterItem(
    val selected: Boolean,
    val id: String,
    val title: String,
    val subtitle: String?,
    val disabled: Boolean,
)
