package checkin

import androidx.core.app.ActivityCompat
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Shows the system prompt for [permissions] and waits for its result, which
 * [PermissionRequester.onRequestPermissionResultEvent] hands to the emitter. Disposing the wait
 * drops it from the waiting requests.
 */
class PermissionResultOnSubscribe(
    val owner: PermissionRequester,
    val permissions: Set<String>,
    val requestCode: Int,
) : SingleOnSubscribe<Map<String, Boolean>> {

    override fun subscribe(emitter: SingleEmitter<Map<String, Boolean>>) {
        owner.pendingRequests.add(permissions to emitter)
        emitter.setCancellable(CancellableDispatcher(1, owner, emitter))
        ActivityCompat.requestPermissions(owner.activity, permissions.toTypedArray(), requestCode)
    }
}
