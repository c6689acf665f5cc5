/*
 * Runs the filter-state collection only while the fragment's view is resumed, starting it again on
 * each resume.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ResumedFilterLauncher(private val fragment: LocationFilterFragment) {
    suspend fun launch() {
        // Collection is cancelled when the view drops below RESUMED, and launch suspends until the
        // view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            FilterStateCollector2(fragment).collect()
        }
    }
}
