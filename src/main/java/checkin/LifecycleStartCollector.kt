/*
 * Runs the coordinator's state collection while its lifecycle is at least CREATED, cancelling it
 * below that and restarting it on return.
 */
package checkin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStartCollector(val owner: CheckInCoordinator) {
    suspend fun collectWhileCreated() {
        val lifecycleOwner = owner.lifecycleOwner
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LocationFlowCollector(owner).collectState()
        }
    }
}
