package app.request

import com.dorvono.peppersdk.model.locations.Location

/** Posted on the event bus with the locations near the user; null when none could be loaded. */
data class NearbyLocationsEvent(val locations: MutableList<Location?>?)
