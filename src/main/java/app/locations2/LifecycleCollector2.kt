/*
 * Each time the fragment's view reaches RESUMED, starts a StateCollector3 block, and cancels it
 * when the view falls below that state.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector2(
    private val fragment: LocationFilterFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, StateCollector3(fragment))
    }
}
