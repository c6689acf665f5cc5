/*
 * Hands one PagingData to the locations adapter, suspending until submitData returns.
 */
package app.locations2

import androidx.paging.PagingData

suspend fun pagingDataCollector(
    pagingData: PagingData<Any>,
    fragment: LocationFilterFragment,
) {
    fragment.locationsAdapter.value.submitData(pagingData)
}
