package pepperflow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * A flag read from [state]; [kind] 8: whether it holds a value, e.g. the basket item the product
 * details edit (their callback kind 9 then lets the quantity go down to 0).
 */
class PepperStateFlow(private val state: StateFlow<Any?>, private val kind: Int) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        when (kind) {
            8 -> state.collect { value -> collector.emit(value != null) }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
