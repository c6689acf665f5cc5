/*
 * Collects the selected location each time the fragment's view lifecycle reaches CREATED, and
 * stops when the view is destroyed.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ViewCreatedStateTask(fragment: LocationsFragment) {
    val viewLifecycle = fragment.viewLifecycleOwner
    viewLifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        FlowCollectTaskWhenCreated(fragment)
    }
}
