package app.model

/**
 * A group of menu filters as the filter sheet lists it: whether it filters by tag or excludes by
 * allergen ([type]), the tag category's [id] and [title], and the options a user can pick.
 */
data class FilterGroup(
    val type: DisplayMode,
    val id: String,
    val title: String,
    val options: List<Option>,
) {
    /** One pickable filter of the group: the tag's [id], its [title] and an optional [subtitle]. */
    data class Option(
        val id: String,
        val title: String,
        val subtitle: String? = null,
    )
}
