package app.menu.filter

/**
 * Kind of a menu filter group: the allergens, or one tag category.
 */
enum class FilterType {
    ALLERGEN,
    TAG,
}
