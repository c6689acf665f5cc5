/*
 * withResumed takes a non-suspending block, so a child coroutine is launched in the receiver scope
 * to await the header once the fragment is resumed.
 */
package app.locations2

import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.LocationsLifecycleRepeatTask(fragment: LocationsFragment, callback: (Any) -> Unit) {
    fragment.apply {
        lifecycle.withResumed {
            launch { FlowValueConsumer(fragment, callback) }
        }
    }
}
