/*
 * Exposes the history as a paged flow of action summaries, fetched twenty at a time from the
 * storage bundle. Pages are numbered from 1 and load only forward. The list ends at the first
 * empty page.
 */
package app.history

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.checkout.PepperRepository
import app.base.BasePresenter
import app.state.StorageBundle
import app.session.ItemData as ActionSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class HistoryViewModel(
        val sdkHelper: PepperRepository,
        actionsSummaryProvider: StorageBundle
) : BasePresenter(1) {


    val actionsFlow: Flow<PagingData<ActionSummary>> =
            Pager(PagingConfig(pageSize = 20)) {
                object :
                        PagingSource<Int, ActionSummary>() {
                    /**
                     * Returning null makes every refresh start over at page 1 rather than near the
                     * visible position.
                     */
                    override fun getRefreshKey(state: PagingState<Int, ActionSummary>): Int? = null

                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ActionSummary> {
                        return withContext(Dispatchers.Default) {
                            // Pages are 1-based; the first load has no key, so page 1 is fetched.
                            // A failed page is the load's error, which the screen shows with a retry.
                            val actionPage = try { actionsSummaryProvider.fetchActionsAsync(params.key?:1, 20).await() }
                            catch (e: Exception) { if (e is kotlinx.coroutines.CancellationException) throw e; return@withContext LoadResult.Error(e) }
                            // prevKey stays null, so nothing is prepended; key 3 with results
                            // gives nextKey 4, and an empty page gives null, which ends appends.
                            return@withContext LoadResult.Page(
                                    actionPage, prevKey = null,
                                    nextKey = if (actionPage.isNotEmpty()) (params.key ?: 1) + 1 else null
                            )
                        }
                    }
                }
            }.flow

    fun reset() {
        throw NullPointerException()
    }
}
