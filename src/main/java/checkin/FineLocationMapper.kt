/*
 * Maps a location permission state to a Single for an Rx chain. When the feature is enabled, fine
 * location is wanted and permission is only partly granted, it asks the permissions manager for
 * fine location; otherwise it re-emits the state unchanged.
 */
package checkin

import io.reactivex.Single

class FineLocationMapper(val isEnabled: Boolean, val isFine: Boolean, val locationManager: LocationProvider) : (LocationPermissionState) -> Single<*> {

    override fun invoke(it: LocationPermissionState): Single<*> {
        return if (isEnabled && it is PermissionPartiallyGranted && isFine) {
            val permissionsManager = locationManager.permissionsManager
            val permission = PermissionType.LOCATION_FINE
            permissionsManager.request(permission, permission.first, permission.second)
        } else {
            Single.just(it)
        }
    }
}
