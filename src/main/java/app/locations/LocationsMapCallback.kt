/*
 * Fills a GoogleMap with location markers once the map is ready, in one of two modes chosen by
 * kind. Kind 0 treats target as a LocationsDialogFragment. It turns on the my-location layer when
 * coarse location permission is granted and adds one marker for each location into the dialog's
 * markers map. It then centres the camera on the dialog's first location and routes marker clicks
 * through MapFragmentCallbackAdapter. Any other kind treats target as a MapView: it removes the
 * old markers, clears the map and adds the markers again. A RemoteException from the map is
 * rethrown as an unchecked RuntimeRemoteException.
 */
package app.locations

import android.os.RemoteException
import app.drawable.MapMarkerHolder
import com.google.android.gms.maps.CameraUpdateFactory as CameraUpdates
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.elnono.tenants.tenantname.ui.customViews.v4.MapView
import com.dorvono.peppersdk.model.locations.Location
import geo.createMarkerOptions
import timber.log.Timber
import android.content.Context
import androidx.core.content.ContextCompat.checkSelfPermission
import com.google.android.gms.maps.GoogleMap
import support.MapFragmentCallbackAdapter
import com.google.android.gms.maps.OnMapReadyCallback
import app.util2.AppUtils.Companion.dpToPx

class LocationsMapCallback(val kind: Int, val locations: List<Location>, val target: Any) :
    OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        when (kind) {
            0 -> {
                val dialog = target as LocationsDialogFragment
                // checkSelfPermission returns 0, PERMISSION_GRANTED, when granted; otherwise the
                // my-location layer is left untouched.
                if (checkSelfPermission(
                        dialog.requireContext(),
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) == 0
                )
                    googleMap.isMyLocationEnabled = true

                googleMap.getUiSettings().applyDefaults()
                for (l in locations) {
                    val location =
                        createMarkerOptions(dialog.context, l.title, l.latitude, l.longitude)
                    val marker = googleMap.addMarker(location)
                    // addMarker can return null; such a location gets no holder and no entry in
                    // markers.
                    val markerHolder = marker?.let { MapMarkerHolder(it) }
                    if (markerHolder != null) {
                        val pinUrl = l.mapPinImageUrl
                        // Only a non-blank pin URL loads an image, 30 dp converted to pixels; in
                        // this mode no default pin is set otherwise.
                        if (pinUrl != null && !pinUrl.isBlank()) {
                            markerHolder.loadPinImage(
                                dpToPx(30f, dialog.resources).toInt(), dialog.requireContext(), l.mapPinImageUrl
                            )
                        }
                        // The dialog's map is keyed by holder, the reverse of the MapView map
                        // below, which is keyed by location.
                        dialog.markers[markerHolder] = l
                    }
                }

                // The camera follows the dialog's current locations, not the list given to this
                // callback; an empty list leaves the camera where it is. Zoom is 13.
                dialog.locations.firstOrNull()
                    ?.let { location ->
                        googleMap.moveCamera(
                            CameraUpdates.newLatLngZoom(
                                LatLng(location.latitude, location.longitude),
                                13f
                            )
                        )
                    }
                try {
                    // hands the dialog to the map delegate (transaction code 32)
                    val listener = MapFragmentCallbackAdapter(dialog)
                    googleMap.setOnMarkerClickListener(listener)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            else -> {
                val view = target as MapView
                // Each old holder removes its own marker, and the holder map is emptied before the
                // map is cleared, so no entry outlives its marker.
                view.markers.entries.forEach {
                    (_, value) -> value.removeMarker()
                }
                view.markers.clear()
                try {
                    // direct call on the map delegate (transaction code 14)
                    googleMap.clear()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                for (location in locations) {
                    val message = "addLocation() called with: location = ${location.id}"
                    // The literal is never blank, so the tagged branch always runs and logs at
                    // debug level with the tag MapView.
                    if ("MapView".isBlank()) {
                        Timber.d(message)
                    } else {
                        val forest = Timber.Forest
                        forest.tag("MapView")
                        forest.d(message)
                    }
                    val position = createMarkerOptions(view.context, location.title, location.latitude, location.longitude)
                    val marker = googleMap.addMarker(position)
                    // A null marker skips the location, leaving it out of view.markers.
                    if (marker == null)
                        continue

                    val markerHolder = MapMarkerHolder(marker)

                    val pinUrl = location.mapPinImageUrl
                    // Both branches size the icon at 30 dp converted to pixels; a null or blank
                    // URL falls back to the default pin.
                    if (pinUrl != null && !pinUrl.isBlank())
                        markerHolder.loadPinImage(dpToPx(30f, view.resources).toInt(), view.context, location.mapPinImageUrl)
                    else
                        markerHolder.setDefaultPin(view.context, dpToPx(30f, view.resources).toInt())

                    // Keyed by location, so a repeated location replaces the earlier holder while
                    // that holder's marker stays on the map.
                    view.markers[location] = markerHolder
                }
            }
        }
    }
}

/** The dialog map's controls: the zoom buttons and map toolbar stay off, the compass on. */
private fun com.google.android.gms.maps.UiSettings.applyDefaults() {
    isZoomControlsEnabled = false
    isMapToolbarEnabled = false
    isCompassEnabled = true
}

/** Shows the pin image at [url], [size] pixels square, as the marker's icon. */
private fun MapMarkerHolder.loadPinImage(size: Int, context: Context, url: String?) = loadIcon(size, context, url.orEmpty())

/** Shows the default pin, [size] pixels square, as the marker's icon. */
private fun MapMarkerHolder.setDefaultPin(context: Context, size: Int) = loadPlaceholder(context, size)
