package app.home

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.request.NearbyLocationsEvent
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H5: home keeps the nearby locations current from the device's location fixes. */
@RunWith(RobolectricTestRunner::class)
class NearbyLocationsTest : BackendTest() {
    private val nearby = mutableListOf<NearbyLocationsEvent>()

    @Subscribe
    fun onNearby(event: NearbyLocationsEvent) {
        nearby += event
    }

    @After
    fun stopListening() = SignedInStart.graph().eventBus.get().unregister(this)

    /** The device is in Manchester: the ids of the nearby locations home last listed. */
    private fun homeInManchester(): List<String?> {
        val app = RuntimeEnvironment.getApplication()
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.4812; longitude = -2.242; time = System.currentTimeMillis()
        })
        SignedInStart.graph().eventBus.get().register(this)
        SignedInStart.home(backend)
        Launcher.settle(5000) { nearby.lastOrNull()?.locations?.firstOrNull()?.id == "loc-manchester" }
        return nearby.lastOrNull()?.locations.orEmpty().map { it?.id }
    }

    @Test
    fun aFixListsTheNearestLocationsFirst() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val ids = homeInManchester()
        assertEquals("loc-manchester", ids.firstOrNull())
        assertEquals(backend.state.locations.size, ids.size)
    }

    /** Without the permission home knows no position: the locations come in the backend's order. */
    @Test
    fun withoutLocationPermissionTheLocationsAreNotByDistance() {
        assertEquals(backend.state.locations.map { it["_id"].asString }, homeInManchester())
    }
}
