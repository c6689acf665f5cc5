/*
 * Permission state that lists what was not granted; toString names it Denied.
 */
package checkin

data class PermissionDenied(
    val notGrantedPermissions: Set<PermissionType>
) : LocationPermissionState {
    override fun toString(): String = "Denied(notGrantedPermissions=$notGrantedPermissions)"
}
