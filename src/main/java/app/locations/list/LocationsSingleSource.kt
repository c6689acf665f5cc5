/*
 * Pages location search results: the constructor copies a LocationRequestData, and each
 * fetchLocations call sends one search page to PepperRepository on the io scheduler, maps the
 * reply through a DispatchingFunction that also gets this source and the page key, and replaces
 * errors through an OrderCallbacks handler. Only the page key and load size change between
 * requests.
 */
package app.locations.list

import android.location.Location
import app.callbacks.DispatchingFunction
import app.checkout.PepperRepository
import app.favourites.FavoriteRepository
import app.localization.CallbackAdapter
import app.locations2.OrderCallbacks
import androidx.paging.PagingSource.LoadParams
import paging.LoadState
import androidx.paging.rxjava2.RxPagingSource
import app.util.extensions.nullIfBlank
import app.util2.nullIfEmpty
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.schedulers.Schedulers

class LocationsSingleSource(
    val sdkHelper: PepperRepository,
    val favouriteLocationsManager: FavoriteRepository,
    requestData: LocationRequestData,
) : RxPagingSource() {
    val locations: List<String>?
    val query: String?
    val filters: List<String>
    val openNow: Boolean
    val userLocation: Location?
    val centerLocation: Location?

    val hasUserLocation: Boolean

    init {
        locations = requestData.locations
        query = requestData.query
        filters = requestData.filters
        openNow = requestData.openNow
        userLocation = requestData.userLocation
        centerLocation = requestData.centerLocation

        // Computed once, since userLocation is fixed after construction.
        hasUserLocation = userLocation != null
    }

    override fun onSubscribe(state: LoadState) {}

    override fun fetchLocations(params: LoadParams): SingleOnErrorReturn<*> {
        // page size is capped at 100
        val pageSize = Math.min(100, params.loadSize)
        // The page key is read as a String; a null key is passed on as the page.
        val page = params.key() as String?
        val query = nullIfBlank(query)
        val services = nullIfEmpty(filters)
        val brands = nullIfEmpty(locations)
        val userLocation = if (hasUserLocation) userLocation else null
        // Self-order support is always sent as null.
        val selfOrderSupported = null
        val observable = sdkHelper
            .searchLocations(
                query,
                services,
                openNow,
                brands,
                userLocation,
                page,
                pageSize,
                selfOrderSupported
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val func =
            CallbackAdapter((DispatchingFunction(23, this, page)))

        // A failed search does not reach the subscriber as an error; OrderCallbacks(6) turns the
        // throwable into the emitted value.
        return SingleOnErrorReturn(SingleMap(observable, func), OrderCallbacks(6), null)
    }

}
