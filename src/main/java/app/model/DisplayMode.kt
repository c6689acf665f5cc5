package app.model

/** How a menu filter group is shown: as nutritional tags to include or allergens to exclude. */
enum class DisplayMode {
    TAG,
    ALLERGEN,
}
