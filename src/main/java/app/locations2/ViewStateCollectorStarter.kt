/*
 * Renders the search and title state only while the view is resumed, restarting on each resume.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun viewStateCollectorStarter(fragment: LocationFilterFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { viewStateCollector(fragment) }
}
