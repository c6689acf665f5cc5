package app.home2

import com.google.android.gms.maps.model.LatLng
import executors.components.CameraFactory
import maps.GoogleMapHandle
import maps.OnMapReadyListener

/**
 * Applies a fixed position and zoom to the map once it is ready.
 */
class LatLngZoomAction(
    val latLng: LatLng,
    val zoom: Float
) : OnMapReadyListener {

    override fun applyTo(map: GoogleMapHandle) {
        map.moveCamera(CameraFactory.newLatLngZoom(latLng, zoom))
    }
}
