package checkin

/**
 * The device location service that check-in asks for the user's position; when it is unavailable
 * the pending lookup fails with the geolocation_unavailable message read from its [context].
 */
typealias CheckInService = LastLocationProvider
