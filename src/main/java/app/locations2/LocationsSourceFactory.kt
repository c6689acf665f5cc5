package app.locations2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.locations.LocationItem
import app.locations.list.LocationRequestData

/** Builds a paging source of the locations that [request] searches for, each time the list is (re)loaded. */
internal class LocationsSourceFactory(
    private val owner: LocationsViewModel,
    private val request: LocationRequestData,
) : () -> PagingSource<String, LocationItem> {
    override fun invoke(): PagingSource<String, LocationItem> = LocationsPagingSource(owner, request)
}

/**
 * Pages of the search results, at most 100 locations a page; a page's key is the start key that
 * the previous page's summary gave (null for the first page).
 */
private class LocationsPagingSource(
    private val owner: LocationsViewModel,
    private val request: LocationRequestData,
) : PagingSource<String, LocationItem>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, LocationItem> = try {
        val page = owner.searchLocationsPage(request, params.key, minOf(100, params.loadSize))
        LoadResult.Page(
            data = page?.items.orEmpty()
                .filterIsInstance<com.dorvono.peppersdk.model.locations.Location>()
                // The list's adapter shows an isFavourite item as a placeholder row, so a favourite
                // location is marked by its row's favourite icon
                .map { LocationItem(it, showFavouriteIcon = owner.favoritesRepository.isFavorite(it.id)) },
            prevKey = null,
            nextKey = page?.pageSummary?.nextKey?.takeIf { it.isNotEmpty() },
        )
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    // A refresh always starts again from the first page.
    override fun getRefreshKey(state: PagingState<String, LocationItem>): String? = null
}
