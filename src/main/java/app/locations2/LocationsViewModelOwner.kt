package app.locations2

import app.locations.LocationItem
import app.locations.filter.SelectedLocationFilter

/** What the locations screen and its filter dialog tell the locations view model. */
interface LocationsViewModelOwner {

    /** Starts following the search text and the location results. */
    fun startCollecting()

    /** The location the user picked, or null when none was. */
    fun onResult(location: LocationItem?)

    /** The filters applied in the filter dialog; [myLocationsChecked] is the dialog's "my locations" box. */
    fun onItems(items: List<SelectedLocationFilter>, myLocationsChecked: Boolean)

    /** Asks for location access; [enabled] asks for precise location. */
    fun onEnabled(enabled: Boolean)
}
