package app.locations

import com.dorvono.peppersdk.model.locations.Location

/**
 * A location as a row of the location lists and map: whether it is a favourite, its distance from
 * the user when known, whether it is the selected one, and whether its row shows the favourite icon.
 */
data class LocationItem(
    @JvmField val location: Location,
    @JvmField val isFavourite: Boolean = false,
    @JvmField val distance: Double? = null,
    @JvmField val selected: Boolean = false,
    @JvmField val showFavouriteIcon: Boolean = isFavourite,
) {
    companion object {
        @JvmStatic
        fun withSelected(item: LocationItem, selected: Boolean): LocationItem = item.copy(selected = selected)
    }
}
