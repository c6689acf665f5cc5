/*
 * Collects location events while the view is resumed, cancelling on pause and restarting on
 * resume.
 */
package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun LocationsFragment.runResumedFragmentJob() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectLocationEvents()
    }
}
