/*
 * Mixed permission state that holds both the granted set and the not-granted set; toString names
 * it PartiallyGranted.
 */
package checkin

data class PermissionPartiallyGranted(
    val grantedPermissions: Set<PermissionType>,
    val notGrantedPermissions: Set<PermissionType>
) : LocationPermissionState {
    override fun toString(): String =
        "PartiallyGranted(grantedPermissions=$grantedPermissions, notGrantedPermissions=$notGrantedPermissions)"
}
