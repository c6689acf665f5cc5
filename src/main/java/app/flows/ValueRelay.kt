package app.flows

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that passes values on to [downstream]. Type 2 pairs each value with [payload], so
 * every value travels with the same page data.
 */
class ValueRelay(
    private val type: Int,
    private val downstream: FlowCollector<Any?>,
    private val payload: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            2 -> downstream.emit(payload to value)
            else -> downstream.emit(value)
        }
    }
}
