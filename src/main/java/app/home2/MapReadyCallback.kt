package app.home2

import com.elnono.tenants.tenantname.ui.customViews.v4.MapView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Receives [mapView]'s map once it is loaded: keeps it on the view, applies the view's own map
 * setup, then hands it to every callback that asked for the map while it was loading, in order.
 */
class MapReadyCallback(private val mapView: MapView) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        mapView.map = googleMap
        mapView.mapCallback.onMapReady(googleMap)
        // The same class-wide lock as MapView.requestMap, which adds the pending callbacks.
        val pending = synchronized(MapView::class.java) {
            val callbacks = mapView.pendingCallbacks.toList()
            mapView.pendingCallbacks.clear()
            callbacks
        }
        pending.forEach { it.onMapReady(googleMap) }
    }
}
