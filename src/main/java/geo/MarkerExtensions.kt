package geo

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Options of a map marker titled [title] at the given position, with the default pin; callers
 * swap in the location's own pin once the marker is added. [context] is where the map is shown.
 */
@Suppress("UNUSED_PARAMETER")
fun createMarkerOptions(context: Context?, title: String?, latitude: Double, longitude: Double): MarkerOptions =
    MarkerOptions()
        .position(LatLng(latitude, longitude))
        .title(title)
        .icon(BitmapDescriptorFactory.defaultMarker())
