/*
 * Permission state that lists what was granted; the set is empty when nothing needed asking.
 */
package checkin

data class PermissionGranted(
    val grantedPermissions: Set<PermissionType>
) : LocationPermissionState {
    override fun toString(): String = "Granted(grantedPermissions=$grantedPermissions)"
}
