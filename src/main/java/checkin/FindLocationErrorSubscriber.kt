package checkin

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The outcome of a check-in whose user location couldn't be found, as the next check-in step
 * reads it: when the user may still be asked for the location permission (it isn't granted, and
 * neither [ignorePermissions] nor [mapWithoutAsking] is set) the permission is to be improved;
 * otherwise the user picks the location to check in at.
 */
class FindLocationErrorSubscriber(
    private val mapWithoutAsking: Boolean,
    private val ignorePermissions: Boolean,
    private val manager: CheckInManager,
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        val canAskPermission = !ignorePermissions && !mapWithoutAsking && !manager.locationState.value.hasLocationPermission()
        emitter.onSuccess(if (canAskPermission) PermissionImprovementRequested else LocationNeeded)
    }
}
