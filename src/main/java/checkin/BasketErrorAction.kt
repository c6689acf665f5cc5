package checkin

/**
 * Step of a [LocationSessionController]; [kind] picks it:
 * - 0: a screen subscribed to the controller's location completable, so one more location request
 *   is open (counted in permissionDenials, which the completable's finishing step counts down);
 * - 1: the location provider answered whether the device's location settings allow locating; the
 *   answer is kept as the controller's pending-location flag.
 */
class BasketErrorAction(private val controller: LocationSessionController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> controller.permissionDenials.value = controller.permissionDenials.value + 1
            else -> controller.pendingLocation.value = value as Boolean
        }
    }
}
