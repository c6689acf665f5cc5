/*
 * Recomputes divider visibility on every value the scroll view's flow emits, until the calling
 * coroutine is cancelled.
 */
package app.locations.filter

import app.views.asFlow
import kotlinx.coroutines.flow.collectLatest

class ScrollDividersCollector(private val fragment : LocationsFilterDialog) {

    suspend fun collect() {
        fragment.dialogBinding.scrollView.asFlow()
            .collectLatest { DividerVisibilityUpdater(fragment).update() }
    }

}
