package support

import app.checkout.flow.DispatchFunction
import app.drawable.MapMarkerHolder
import app.locations.LocationsDialogFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Marker taps on the locations dialog's map: tapping a location's pin picks that location, as
 * tapping its row does. A marker the dialog doesn't know is left to the map's default handling.
 */
class MapFragmentCallbackAdapter(private val dialog: LocationsDialogFragment) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        val location = dialog.markers[MapMarkerHolder(marker)] ?: return false
        DispatchFunction(21, dialog).invoke(location)
        return true
    }
}
