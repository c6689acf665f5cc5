package app.locations2

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector that a locations-screen flow operator puts between its source and [downstream]:
 * every value the source emits is handed on unchanged. [kind] names the operator it serves: 1, 16,
 * 17 and 23 the sign-up state forwarders ([FlowForwarder]), 2 and 8 the wrapped flows of
 * [CombinedFlow], 7 the debounced search text going to the search analytics.
 */
class ForwardingCollector(private val downstream: FlowCollector<*>, private val kind: Int) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            1, 2, 7, 8, 16, 17, 23 -> (downstream as FlowCollector<Any?>).emit(value)
            else -> throw IllegalArgumentException("No forwarding for kind $kind")
        }
    }
}
