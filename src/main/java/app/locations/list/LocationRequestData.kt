/*
 * Holds the search parameters LocationsSingleSource copies to build each location request.
 */
package app.locations.list

import android.location.Location

class LocationRequestData(
    val locations: List<String>?,
    val query: String?,
    val filters: List<String>,
    val openNow: Boolean,
    val userLocation: Location?,
    val centerLocation: Location?,
)
