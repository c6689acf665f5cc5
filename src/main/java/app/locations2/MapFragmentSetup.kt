/*
 * Adds a new SupportMapFragment to the map container through the child fragment manager, then
 * suspends until MapReadyCallback resumes with the map. commitAllowingStateLoss lets the add go
 * through even after state was saved.
 */
package app.locations2

import com.google.android.gms.maps.GoogleMap

import com.elnono.tenants.tenantname.R
import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun MapFragmentSetup(fragment: LocationsFragment): GoogleMap {
    val mapFragment = SupportMapFragment()
    fragment.childFragmentManager.beginTransaction()
        .add(R.id.map_container, mapFragment, "MapViewFragment")
        .commitAllowingStateLoss()
    return suspendCancellableCoroutine { cont ->
        mapFragment.getMapAsync(MapReadyCallback(cont))
    }
}
