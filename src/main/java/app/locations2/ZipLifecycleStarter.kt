/*
 * Restarts ZipCollector each time the fragment's view reaches RESUMED and cancels it when the view
 * falls below that state.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ZipLifecycleStarter(private val fragment: LocationsFragment): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, ZipCollector(fragment))
    }
}
