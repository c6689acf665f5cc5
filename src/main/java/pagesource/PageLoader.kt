package pagesource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.reactivex.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import paging.EditTextBase

/**
 * A paging source whose pages come from an Rx request: [fetchActions] builds the request for one
 * page, keyed by the backend's page cursor (null for the first page), and the page it emits is the
 * load's result. A refresh always starts again from the first page.
 */
abstract class PageLoader : PagingSource<String, Any>() {

    /** Told about the paged list's state when the list is refreshed. */
    abstract fun onEvent(pagedListState: EditTextBase)

    /** The request for the page that [loadParams] asks for; it emits a [PagingSource.LoadResult]. */
    abstract fun fetchActions(loadParams: LoadParams<String>): Single<*>

    override fun getRefreshKey(state: PagingState<String, Any>): String? {
        onEvent(state)
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> =
        suspendCancellableCoroutine { continuation ->
            val disposable = fetchActions(params).subscribe(
                { continuation.resume(it as LoadResult<String, Any>) },
                { continuation.resumeWithException(it) }
            )
            continuation.invokeOnCancellation { disposable.dispose() }
        }
}
