package app.locations2

/**
 * The inputs of a nearby-locations lookup: whether fine location is granted and the coordinates
 * to search around. A data class, so equal inputs compare equal and are not sent twice.
 */
data class NearbyLocationsRequest(
    val fineLocationEnabled: Boolean,
    val latitude: Double,
    val longitude: Double,
)
