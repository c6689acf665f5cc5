package app.locations2

import androidx.paging.PagingData
import common.ValueHolder

suspend fun pagingDataTransformer(
    fragment: LocationFilterFragment,
    holder: ValueHolder<*>,
) {
    // Replaces all header rows with a single row holding holder.value, or with none when the
    // holder is empty.
    fragment.headerAdapter.value.submitData(
        PagingData.from(listOfNotNull(holder.value)),
    )
}
