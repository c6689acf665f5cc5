package app.preorder2

/** Which part of the pre-order menu screen is shown: the menu, the category picker or the filters. */
enum class CategoryTab {
    MAIN,
    CATEGORIES,
    FILTERS,
}
