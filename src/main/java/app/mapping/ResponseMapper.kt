package app.mapping

import com.dorvono.peppersdk.model.common.ItemsListResponse
import io.reactivex.functions.Function

/**
 * Unwraps a list response into its items; a response without items gives an empty list. [kind]
 * names the mapping; list unwrapping (19) is the only one.
 */
class ResponseMapper<T>(val kind: Int) : Function<ItemsListResponse<T>, List<T>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(response: ItemsListResponse<T>): List<T> = response.items as List<T>? ?: emptyList()
}
