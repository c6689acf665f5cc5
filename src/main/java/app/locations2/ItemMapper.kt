package app.locations2

import app.locations.LocationItem
import kotlin.coroutines.Continuation

/**
 * Maps the location list's items, by [kind]. Kind 2 clears the selection mark of every location
 * item, so that a later stage ([ItemSelector]) can mark the one selected now; other values pass
 * unchanged. The continuation that the building code hands in is not kept: every call runs in its
 * caller's coroutine.
 */
class ItemMapper(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Any?>?,
) : suspend (Any) -> Any {

    override suspend fun invoke(item: Any): Any = when (kind) {
        2 -> if (item is LocationItem) LocationItem.withSelected(item, false) else item
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
