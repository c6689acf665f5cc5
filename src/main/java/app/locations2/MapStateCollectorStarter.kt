/*
 * Submits each paging update to the list; newer data cancels a still-running submit.
 */
package app.locations2

import kotlinx.coroutines.flow.collectLatest

suspend fun mapStateCollectorStarter(fragment: LocationFilterFragment) {
    fragment.presenter.pagingData.collectLatest { pagingData -> pagingDataCollector(pagingData, fragment) }
}
