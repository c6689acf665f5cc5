/*
 * Runs StateCollector2 in a coroutine that starts each time the fragment's view reaches RESUMED
 * and is cancelled when the view drops below it.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ViewLifecycleStarter(private val fragment: LocationsFragment): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, StateCollector2(fragment))
    }
}
