package pepperflow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * A flag read from [state]; [kind] 8: whether the product is complete, i.e. loaded past the empty
 * (null) value the screen starts with (product details' callback kind 9 takes it).
 */
class PepperStateFlow(private val state: StateFlow<Any?>, private val kind: Int) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        when (kind) {
            8 -> state.collect { value -> collector.emit(value != null) }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
