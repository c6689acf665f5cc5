/*
 * Runs FlowObserverCoroutine(viewModel).observeFlag() each time the coordinator's lifecycle owner
 * reaches CREATED and cancels it below that state; collect suspends until the lifecycle is
 * destroyed.
 */
package checkin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class CreatedLifecycleCollector(val viewModel: CheckInCoordinator) {

    suspend fun collect() {
        val lifecycleOwner = viewModel.lifecycleOwner
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { FlowObserverCoroutine(viewModel).observeFlag() }
    }
}
