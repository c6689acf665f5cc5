package app.locations.list.model

/** A row of the locations list that heads the locations of one category, titled [title]. */
data class LocationCategoryDividerItem(val title: String)
