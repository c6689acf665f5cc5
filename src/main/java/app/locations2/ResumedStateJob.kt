/*
 * Collects the screen state while the view is resumed and starts afresh on each resume.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun LocationsFragment.runResumedStateJob() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectLocationState()
    }
}
