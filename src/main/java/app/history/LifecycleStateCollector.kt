/*
 * Runs the history collection while the fragment is resumed, restarting it on each resume and
 * cancelling it on pause.
 */
package app.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleStateCollector(private val fragment: HistoryFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, StateCollector(fragment)::invoke)
    }
}
