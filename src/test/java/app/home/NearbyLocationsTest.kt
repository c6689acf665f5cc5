package app.home

import android.Manifest
import app.locations.LocationsTest.Companion.locateAt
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

/** Home keeps the nearby locations current from the device's location fixes. */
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
        locateAt(53.4812, -2.242)
        SignedInStart.graph().eventBus.get().register(this)
        SignedInStart.home(backend)
        Launcher.settle(5000) { nearby.lastOrNull()?.locations?.firstOrNull()?.id == "loc-manchester" }
        return nearby.lastOrNull()?.locations.orEmpty().map { it?.id }
    }

    private fun allowLocation() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun aFixListsTheNearestLocationsFirst() {
        allowLocation()
        val ids = homeInManchester()
        assertEquals("loc-manchester", ids.firstOrNull())
        assertEquals(backend.state.locations.size, ids.size)
    }

    /**
     * The app asks the device for updates: a fix after the start, in Soho, lists Soho first, and the
     * next, in Shoreditch, lists Shoreditch first (home asks for three fixes; the start's one counts once).
     */
    @Test
    fun aLaterFixNearAnotherVenueListsItFirst() {
        allowLocation()
        homeInManchester()
        locateAt(51.5136, -0.1311)
        Launcher.settle(10_000) { nearby.lastOrNull()?.locations?.firstOrNull()?.id == "loc-soho" }
        assertEquals("loc-soho", nearby.last().locations!!.first()?.id)
        locateAt(51.5246, -0.0794)
        Launcher.settle(10_000) { nearby.lastOrNull()?.locations?.firstOrNull()?.id == "loc-shoreditch" }
        assertEquals("loc-shoreditch", nearby.last().locations!!.first()?.id)
    }

    /** Without the permission home knows no position: the locations come in the backend's order. */
    @Test
    fun withoutLocationPermissionTheLocationsAreNotByDistance() {
        assertEquals(backend.state.locations.map { it["_id"].asString }, homeInManchester())
    }
}
