package app.locations2

/**
 * A marker's [FilterOption] by its map-pin meaning: the pin image URL, whether the marker is the
 * selected one, and whether its icon has been drawn.
 */
internal fun filterOption(imageUrl: String?, isSelected: Boolean, isChanged: Boolean): FilterOption =
    FilterOption(imageUrl, isSelected, isChanged)
