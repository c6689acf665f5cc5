/*
 * Refreshes the favourites repository's item list from a stream result: index 0 replaces the
 * contents with a paged response's items, and any other index empties it.
 */
package app.functions

import app.favourites.FavoriteRepository
import com.dorvono.peppersdk.model.common.PagedItemsListResponse

class PagedListFunction(val holder: FavoriteRepository, val index: Int)
    : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        if (index == 0) {
            val response = input as PagedItemsListResponse<*>
            (holder.items as ArrayList<Any?>).clear()
            (holder.items as ArrayList<Any?>).addAll(response.items)
        } else {
            (holder.items as ArrayList<Any?>).clear()
        }
        return Unit
    }
}
