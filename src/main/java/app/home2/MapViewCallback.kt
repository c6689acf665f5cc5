package app.home2

import com.elnono.tenants.tenantname.ui.customViews.v4.MapView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * The map view's own setup of its map, run once the map is ready: a tap on the map goes to the
 * view's click listener, read at tap time so a listener set later still applies. [kind] tags the
 * call site.
 */
class MapViewCallback(val kind: Int, private val mapView: MapView) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setOnMapClickListener { mapView.mapClickListener?.onClick(mapView) }
    }
}
