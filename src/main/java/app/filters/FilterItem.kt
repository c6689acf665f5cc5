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
{
    /** The text of the option's row; the same as [title]. */
    val label: String get() = title

    /** The icon of the option's row (a tag's or allergen's picture), carried as its [subtitle]. */
    val iconUrl: String? get() = subtitle
}
