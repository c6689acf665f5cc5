package app.locations2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import app.locations.LocationItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * The map steps of the locations screen that its collectors queue through
 * [LocationFilterFragment.runInScope]; each one does nothing while the map is not set up.
 */

/** A tint list of the single colour [value]. */
internal fun color(value: Int): ColorStateList = ColorStateList.valueOf(value)

/** The device coordinates the view model knows, as (latitude, longitude) pairs. */
internal val LocationsViewModel.coordinates: Flow<Pair<Double, Double>>
    get() = latLngFlow

/** Each (latitude, longitude) pair as a map position. */
internal fun Flow<Pair<Double, Double>>.mapToCoordinateMap(): Flow<LatLng> =
    map { (latitude, longitude) -> LatLng(latitude, longitude) }

/** Moves the map to the device's latest coordinates, keeping the zoom. */
internal fun RefreshMapAction(fragment: LocationsFragment) {
    val map = fragment.mapController ?: return
    val viewModel = fragment.presenter as LocationsViewModel
    val latitude = viewModel.latitudeFlow.value ?: return
    val longitude = viewModel.longitudeFlow.value ?: return
    map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
}

/** Zooms the map to [level]. */
internal fun WhenLevelAction(fragment: LocationsFragment, level: Int) {
    val map = fragment.mapController ?: return
    map.animateCamera(CameraUpdateFactory.zoomTo(level.toFloat()))
}

/** Draws the circle around the user's location and keeps it, so the next pass can remove it. */
internal fun AddLocationCircleAction(fragment: LocationsFragment, options: CircleOptions) {
    val map = fragment.mapController ?: return
    fragment.locationCircle = map.addCircle(options)
}

/**
 * Shows or hides the map's own my-location layer as fine location is granted or not. Without the
 * permission the map refuses the layer, and it stays off.
 */
@SuppressLint("MissingPermission")
internal fun TCFunctionality(fragment: LocationsFragment, enabled: Boolean) {
    val map = fragment.mapController ?: return
    try {
        map.isMyLocationEnabled = enabled
    } catch (e: SecurityException) {
        map.isMyLocationEnabled = false
    }
}

/** Centres the map on the newly selected location; a cleared selection leaves the map as it is. */
internal suspend fun SelectedLocationAction(fragment: LocationsFragment, selected: LocationItem?) {
    val item = selected ?: return
    val map = fragment.mapController ?: return
    val location = item.location
    map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
}

/** The search text, as the list-state collector combines it. */
internal val LocationsViewModel.searchFlow: kotlinx.coroutines.flow.StateFlow<String>
    get() = searchText
