package flowutils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A one-value flow for a combine; [kind] 3 emits [value], whether the basket-full error is shown
 * to the user instead of silently capping the quantity.
 */
class BasketFullErrorAction(private val kind: Int, private val value: Boolean) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (kind) {
            3 -> collector.emit(value)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
