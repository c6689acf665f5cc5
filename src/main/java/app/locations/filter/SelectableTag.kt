package app.locations.filter

/**
 * One tag in a filter list, with its current selection state.
 */
data class SelectableTag(
    val id: String,
    val title: String,
    val selected: Boolean,
) {
    /** The tag's id, under the name the filter lists use. */
    val tagId: String
        get() = id

    companion object {
        /** A copy of [tag] selected or not, as [selected] says. */
        @JvmStatic
        fun withSelected(tag: SelectableTag, selected: Boolean): SelectableTag = tag.copy(selected = selected)
    }
}
