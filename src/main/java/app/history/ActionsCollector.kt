/*
 * Hands each paging snapshot to the fragment's shared list adapter, suspending inside submitData
 * while that snapshot is shown.
 */
package app.history

import androidx.paging.PagingData
import app.feed.ItemListAdapter
import app.session.ItemData as ActionSummary

class ActionsCollector(val fragment: HistoryFragment) {
    suspend operator fun invoke(it: PagingData<ActionSummary>) {
        (fragment.adapterLazy.value as ItemListAdapter).submitData(it)
    }
}
