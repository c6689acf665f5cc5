/*
 * Runs the divider collector while the dialog's view lifecycle is at least CREATED, and cancels it
 * once the view is destroyed.
 */
package app.locations.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ViewLifecycleCollector(private val fragment : LocationsFilterDialog) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScrollDividersCollector(fragment).collect()
        }
    }

}
