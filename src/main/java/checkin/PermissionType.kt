package checkin

/** A runtime permission the app asks for; PermissionRequester maps each to its Android permissions. */
enum class PermissionType {
    LOCATION_FINE,
    LOCATION_COARSE,
    CAMERA,
    STORAGE,
    NOTIFICATIONS,
}
