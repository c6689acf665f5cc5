package app.locations2

/** The latest inputs of the location results: permission flag, nearby request and coordinates. */
data class ResultsTransform(
    val fineLocationEnabled: Boolean,
    val nearbyLocations: NearbyLocationsRequest,
    val longitude: Double,
    val latitude: Double,
)
