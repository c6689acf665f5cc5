package checkin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The started-state work of a [LocationSessionController], run in its activity's lifecycle scope:
 * while the activity is started the controller's started flag (lastLocation) is true, and each time
 * some screen starts wanting locations (open requests go above 0) the last known location is read
 * and the location settings are checked (LocationStateCollector kind 0). Stopping the activity
 * clears the flag. [continuation] is unused: the block runs in the coroutine that launches it.
 */
class ExecutorShutdownHook(
    private val owner: LifecycleOwner,
    private val controller: LocationSessionController,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            controller.lastLocation.value = true
            launch {
                controller.permissionDenials.map { it > 0 }.distinctUntilChanged()
                    .collect(LocationStateCollector(controller, 0))
            }
            try {
                awaitCancellation()
            } finally {
                controller.lastLocation.value = false
            }
        }
    }
}
