/*
 * Collects actions only while the view is resumed, cancelling on pause and restarting on resume.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun actionCollectorStarter(fragment: LocationFilterFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { actionCollector(fragment) }
}
