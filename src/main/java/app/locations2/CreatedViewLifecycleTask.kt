/*
 * Runs CreatedLifecycleAction each time the fragment's view lifecycle reaches CREATED, and cancels
 * it when the view is destroyed.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun CreatedViewLifecycleTask(fragment: LocationsFragment) {
    val viewLifecycle = fragment.viewLifecycleOwner
    viewLifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        CreatedLifecycleAction(fragment)
    }
}
