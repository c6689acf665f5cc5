package app.filters

/**
 * A menu category as shown in the menu list and the category picker; [id] is null for rows that
 * belong to no backend category.
 */
data class MenuCategory(
    val id: String?,
    val title: String?,
) {
    /** [title] under the name the menu search matches on; empty when there is none. */
    val name: String
        get() = title.orEmpty()
}
