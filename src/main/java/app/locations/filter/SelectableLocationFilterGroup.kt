package app.locations.filter

/**
 * A titled group of tags, where each tag carries its own selected flag.
 */
data class SelectableLocationFilterGroup(
    val id: String,
    val title: String,
    val tags: List<SelectableTag>,
)
