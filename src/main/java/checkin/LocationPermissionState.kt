package checkin

/**
 * Outcome of a location permission request: [PermissionGranted], [PermissionPartiallyGranted]
 * (coarse but not fine location) or [PermissionDenied].
 */
sealed interface LocationPermissionState
