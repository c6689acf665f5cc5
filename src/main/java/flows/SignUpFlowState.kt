package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] as seen by a screen's observers; kind 1 leaves out null values, so an observer only
 * gets a value once there is one.
 */
class SignUpFlowState(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            1 -> upstream.collect { if (it != null) collector.emit(it) }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
