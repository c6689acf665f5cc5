package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Lifecycle-aware collection; only collects while the view is at least RESUMED.
 */
internal suspend fun LocationFilterFragment.viewLifecycleCollector() {
    // The block is cancelled when the view drops below RESUMED and restarted from scratch on each
    // resume.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectWhileResumed()
    }
}
