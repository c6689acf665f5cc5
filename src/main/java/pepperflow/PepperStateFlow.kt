package pepperflow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The values of [state] that a screen renders; [kind] 8 skips the empty (null) value a screen
 * starts with, so collectors see only a loaded product.
 */
class PepperStateFlow(private val state: StateFlow<Any?>, private val kind: Int) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        when (kind) {
            8 -> state.collect { value -> if (value != null) collector.emit(value) }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
