/*
 * Runs the menu visibility job while the view is resumed and restarts it on each resume.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun LocationsFragment.runResumedMenuJob() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        runMenuVisibility()
    }
}
