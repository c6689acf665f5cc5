package app.locations.filter

/**
 * A titled group of tags, where each tag carries its own selected flag.
 */
data class SelectableLocationFilterGroup(
    val id: String,
    val title: String,
    val tags: List<SelectableTag>,
) {
    /** The group's id, under the name the filter lists use. */
    val groupId: String
        get() = id

    /** The group's title, under the name the filter lists use. */
    val groupTitle: String
        get() = title

    companion object {
        /** A copy of [group] with [tags] in place of its own. */
        @JvmStatic
        fun withTags(group: SelectableLocationFilterGroup, tags: List<SelectableTag>): SelectableLocationFilterGroup =
            group.copy(tags = tags)
    }
}
