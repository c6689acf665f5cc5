/*
 * Routes single-argument callbacks from the location screen to the fragment, with the action
 * picked by the kind given at construction. The argument is cast to the type that kind expects, so
 * a wrong argument type throws ClassCastException. The kinds cover opening a location in maps or
 * in detail, search, favourites, map setup and camera tracking, map padding, permission-driven
 * visibility, paging load states, and dialling. Load-state handling keeps the fragment's markers
 * in step with the paged list under a lock on the fragment, then hands the new items to a
 * coroutine.
 */
package app.locations2

import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.location.Location as AndroidLocation
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.locations.Location
import checkin.PermissionType
import app.analytics.AnalyticsTracker
import common.ValueHolder
import app.locations.LocationItem
import timber.log.Timber
import app.util2.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class LocationCallbacks(
    private val fragment: LocationFilterFragment,
    private val kind: Int,
) : Function1<Any, Any> {
    /**
     * Any kind not matched below, including negative values and values above 10, dials the
     * location's phone number.
     */
    override fun invoke(p1: Any): Any {
        val f = fragment
        when (kind) {
            0 -> {
                val l = p1 as Location
                f.externalLinksUtils.get().openLocationInMaps(l)
            }
            1 -> {
                val l = p1 as Location
                AnalyticsTracker.logEvent(
                    "Location_Selected",
                    Pair("item_id", l.id),
                    Pair("source", "list"),
                )
                // When the fragment has a result callback, the location goes to it and no
                // navigation happens; otherwise the detail screen is opened by id.
                val callback = f.onResultCallback
                if (callback != null) {
                    callback.invoke(l)
                } else {
                    f.navigationCallback.openLocation(l.id)
                }
            }
            2 -> {
                val q = p1 as String
                f.updateSearchQuery(q)
            }
            3 -> {
                val e = p1 as Boolean
                f.binding.showFavsOnlyBtn.setChecked(e)
            }
            4 -> {
                val m = p1 as GoogleMap
                try {
                    // The my-location button follows the fine permission only, while the location
                    // layer is switched on with coarse permission and is never switched off here.
                    if (f.permissionsManager.checkPermission(PermissionType.LOCATION_FINE)) {
                        m.uiSettings.isMyLocationButtonEnabled = true
                    } else {
                        m.uiSettings.isMyLocationButtonEnabled = false
                    }
                    if (f.permissionsManager.checkPermission(PermissionType.LOCATION_COARSE)) {
                        m.isMyLocationEnabled = true
                    }
                } catch (e: Exception) {
                    // Failures while configuring the map's location layer are ignored.
                }
            }
            5 -> {
                val m = p1 as GoogleMap
                // Reads the current camera position straight from the map delegate.
                val position: CameraPosition
                try {
                    position = m.cameraPosition
                } catch (e: RemoteException) {
                    // RemoteException is checked, so it is rethrown wrapped as an unchecked
                    // exception to get out of this Function1.
                    throw RuntimeRemoteException(e)
                }
                val t = position.target
                val p = f.viewModel.pendingLocation
                val t1: AndroidLocation? = p.value?.value
                val latitude = t.latitude
                val longitude = t.longitude
                // The doubles are compared exactly. With camera and pending location both at 51.5,
                // -0.1, nothing is written. A change in either coordinate publishes a new Location
                // whose provider is "map".
                if (t1 == null || t1.latitude != latitude || t1.longitude != longitude) {
                    val l = AndroidLocation("map")
                    l.latitude = latitude
                    l.longitude = longitude
                    p.value = ValueHolder(l)
                }
            }
            6 -> {
                val m = p1 as GoogleMap
                // Direct calls into the map delegate (transaction codes 14, 30 and 96), then the UI settings delegate.
                try {
                    // Clearing removes the markers and overlays drawn on the map before the
                    // listeners and zoom controls are set again.
                    m.clear()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val markerListener = f.markerClickListener
                try {
                    m.setOnMarkerClickListener(markerListener)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val cameraListener = f.cameraMoveStartedListener
                try {
                    m.setOnCameraMoveStartedListener(cameraListener)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val uiSettings = m.uiSettings
                try {
                    uiSettings.isZoomControlsEnabled = true
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            7 -> {
                val e = p1 as Pair<*, *>
                // The pair's values are read as Numbers and truncated to Int: the sheet offset
                // first, then the search card's bottom. MapPaddingAction applies them to the map
                // passed to runInScope's block.
                val sheetOffset = (e.first as Number).toInt()
                val searchBottom = (e.second as Number).toInt()
                f.runInScope { MapPaddingAction(searchBottom, f, sheetOffset)(it as GoogleMap) }
            }
            8 -> {
                val q = p1 as Boolean
                val b = f.binding
                // True shows the map, the search card and the list and hides the permissions
                // rationale; false does the reverse.
                AppUtils.setVisible(b.mapViewContainer, q)
                AppUtils.setVisible(b.searchCardContainer, q)
                AppUtils.setVisible(b.contentContainerParent, q)
                AppUtils.setVisible(b.permissionsRationaleContainer, !q)
            }
            9 -> {
                val s = p1 as Boolean
                AppUtils.setVisible(f.binding.showFavsOnlyBtn, s)
            }
            10 -> {
                val s = p1 as CombinedLoadStates
                // Loading is true when any one of append, prepend or refresh is loading.
                val loading = s.append is LoadState.Loading ||
                    s.prepend is LoadState.Loading ||
                    s.refresh is LoadState.Loading
                f.isLoading.value = loading
                // The list is read lazily, so LocationsLambda runs at most once and only when a
                // branch below needs it.
                val items = lazy(LocationsLambda(6, f))
                if (!loading) {
                    f.expandedState.value = (items.value as List<*>).isNotEmpty()
                    val v = items.value as List<LocationItem>
                    // Marker diffing works on a copy of the markers map under a lock on the
                    // fragment. The copy goes to MarkerSyncJob and is not written back here.
                    synchronized(f) {
                        // Removes markers whose locations are no longer listed and passes the unshown items on.
                        val markers = f.markers.value.toMutableMap()
                        val removedAny = Ref.BooleanRef()
                        val itemsById = v.associateBy { it.location.id }
                        // Example: with markers for ids a and b and listed ids b and c, a's marker
                        // is removed from the map and from the copy, removedAny becomes true, and
                        // c is the only new item.
                        val staleMarkers = markers.filterValues { !itemsById.containsKey(it.location.id) }
                        for (marker in staleMarkers.keys) {
                            markers.remove(marker)
                            marker.remove()
                        }
                        removedAny.element = staleMarkers.isNotEmpty()
                        val shownIds = markers.map { it.value.location.id }.toHashSet()
                        val newItems = v.filter { !shownIds.contains(it.location.id) }
                        // The job runs on the fragment's lifecycle scope, so it is cancelled
                        // together with that lifecycle.
                        f.lifecycleScope.launch(block = MarkerSyncJob(f, newItems, markers, removedAny))
                    }
                }
                // refreshPending acts as a latch. It is set when a refresh starts. On the first
                // later state where refresh is no longer loading, it is cleared, the list scrolls
                // to the top, and the first item is selected, or null when the list is empty.
                if (!f.refreshPending.value) {
                    f.refreshPending.value = s.refresh is LoadState.Loading
                } else if (s.refresh !is LoadState.Loading) {
                    f.refreshPending.value = false
                    val v = items.value as List<LocationItem>
                    f.binding.locationRecycler.scrollToPosition(0)
                    f.viewModel.selectLocation(v.firstOrNull())
                }
                // Only one error is reported, checked in the order append, prepend, refresh.
                val e = s.append as? LoadState.Error
                    ?: s.prepend as? LoadState.Error
                    ?: s.refresh as? LoadState.Error
                if (e != null) {
                    Timber.e(e.error, "Error on loading locations")
                    val cause = e.error
                    // A PepperError's own message is shown when it has one. Other errors, and
                    // PepperErrors without a message, fall back to the same string resource.
                    if (cause is PepperError) {
                        f.showError(cause.message ?: f.appContext.getString(2131886800))
                    } else {
                        f.showError(f.appContext.getString(2131886800))
                    }
                }
            }
            else -> {
                val l = p1 as Location
                val launcher = f.externalLinksUtils.get()
                val uri = Uri.parse("tel:" + l.phone)
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent = Intent("android.intent.action.DIAL", uri)
                launcher.host.startActivity(intent)
            }
        }
        return Unit
    }
}
