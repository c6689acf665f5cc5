package app.filters

/**
 * Data class: equal id and title make equal categories; id may be null.
 */
data class AbstractMenuCategory(
    val id: String?,
    val title: String,
) {
    /** [title] under the name the menu search matches on. */
    val name: String
        get() = title
}
