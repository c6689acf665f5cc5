package app.home2

import com.elnono.tenants.tenantname.ui.customViews.v4.MapView

/**
 * Forwards one lifecycle event of the screen that shows [mapView] to the map view, which must
 * receive them all: [event] 0 create, 1 start, 2 resume, 3 pause, 4 stop, 5 destroy.
 */
class MapViewLifecycleCallback(private val mapView: MapView, private val event: Int) : Runnable {
    override fun run() {
        when (event) {
            0 -> mapView.onCreate(null)
            1 -> mapView.onStart()
            2 -> mapView.onResume()
            3 -> mapView.onPause()
            4 -> mapView.onStop()
            else -> mapView.onDestroy()
        }
    }
}
