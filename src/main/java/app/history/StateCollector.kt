/*
 * Collects the view model's paged history into the adapter; collectLatest cancels a pending submit
 * when newer paging data arrives.
 */
package app.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollector(val fragment: HistoryFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val vm1 = fragment.viewModel() as HistoryViewModel
        vm1.actionsFlow.collectLatest(ActionsCollector(fragment)::invoke)
    }
}
