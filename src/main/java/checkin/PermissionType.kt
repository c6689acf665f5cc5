package checkin

import com.elnono.tenants.tenantname.R

/** A runtime permission the app asks for; PermissionRequester maps each to its Android permissions. */
enum class PermissionType {
    LOCATION_FINE,
    LOCATION_COARSE,
    CAMERA,
    STORAGE,
    NOTIFICATIONS;

    /** Title and message (string resources) of the dialog shown before the system prompt. */
    val first: Pair<Int, Int>?
        get() = when (this) {
            LOCATION_FINE, LOCATION_COARSE ->
                R.string.permission_location_rationale_title to R.string.permission_location_rationale_message
            CAMERA -> R.string.permission_camera_rationale_title to R.string.permission_camera_rationale_message
            STORAGE -> R.string.permission_storage_rationale_title to R.string.permission_storage_rationale_message
            NOTIFICATIONS ->
                R.string.permission_notifications_rationale_title to R.string.permission_notifications_rationale_message
        }

    /**
     * Title and message (string resources) of the dialog shown when the permission was denied for
     * good; it leads to the app's system settings.
     */
    val second: Pair<Int, Int>?
        get() = when (this) {
            LOCATION_FINE, LOCATION_COARSE ->
                R.string.permission_location_denied_title to R.string.permission_location_denied_message
            CAMERA -> R.string.permission_camera_denied_title to R.string.permission_camera_denied_message
            STORAGE -> R.string.permission_storage_denied_title to R.string.permission_storage_denied_message
            NOTIFICATIONS ->
                R.string.permission_notifications_denied_title to R.string.permission_notifications_denied_message
        }

    /** The rationale dialog's texts ([first]), under the name the sign-up switches pass them by. */
    val titleRes: Pair<Int, Int>? get() = first

    /** The denied dialog's texts ([second]), under the name the sign-up switches pass them by. */
    val messageRes: Pair<Int, Int>? get() = second

    /** [first]: the dialog shown before the system prompt. */
    val okDialogType: Pair<Int, Int>?
        get() = first

    /** [second]: the dialog that leads to the system settings. */
    val settingsDialogType: Pair<Int, Int>?
        get() = second

    companion object {
        /** The notifications permission under its singular name. */
        val NOTIFICATION: PermissionType = NOTIFICATIONS
    }
}

/** The permission types under the name the location code uses. */
typealias LocationPermission = PermissionType
