/*
 * Moves a GoogleMap camera straight to a fixed position and zoom, with no animation. This happens
 * either when the map becomes ready or immediately through `applyTo`.
 */
package app.home2

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class LatLngZoomAction(
    val latLng: LatLng,
    val zoom: Float
) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /** Applies the position and zoom to [map] now. */
    fun applyTo(map: GoogleMap) = onMapReady(map)
}
