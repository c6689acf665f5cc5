package app.locations2

import app.locations.filter.SelectedLocationFilter
import kotlin.coroutines.Continuation

/**
 * The locations screen's combine steps over its filter flows, by [kind] ([arity] and
 * [continuation] are those of the combine call: two values and the coroutine).
 * - 0: the picked and the applied filters → whether the "favourites only" switch shows: only while
 *   no filter is picked or applied.
 * - 1: the number of applied filters and the picked filters → whether the selection bar shows:
 *   while some filter is applied or picked.
 */
class FilterCombiners(
    private val arity: Int,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val picked = first as List<SelectedLocationFilter>?
            val applied = second as List<SelectedLocationFilter>
            picked.isNullOrEmpty() && applied.isEmpty()
        }
        1 -> {
            val appliedCount = first as Int
            val picked = second as List<SelectedLocationFilter>?
            appliedCount > 0 || !picked.isNullOrEmpty()
        }
        else -> throw IllegalArgumentException("No combine step for kind $kind")
    }
}
