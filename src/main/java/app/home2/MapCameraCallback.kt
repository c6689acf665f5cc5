/*
 * Moves a loaded Google map's camera to one coordinate pair, fixed when the callback is made, once
 * the map is ready.
 */
package app.home2

import com.elnono.tenants.tenantname.ui.customViews.v4.MapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

/** Centres [mapView]'s map on the user's position, keeping the current zoom. */
class MapCameraCallback(
    private val mapView: MapView,
    private val latitude: Double,
    private val longitude: Double,
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // moveCamera jumps straight to the target with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
    }
}
