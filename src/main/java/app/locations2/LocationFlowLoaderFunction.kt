package app.locations2

import kotlinx.coroutines.flow.FlowCollector

/**
 * The block that `transformLatest` runs for each new state of the locations screen: [kind] 0 loads
 * the location flow for the state ([locationFlowLoader]; a true state is the error state, any other
 * value the device and selected locations), kind 1 follows the list's refresh state. [continuation]
 * is the caller's coroutine, unused here.
 */
class LocationFlowLoader(
    private val continuation: Any?,
    private val fragment: LocationFilterFragment,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, state: Any?) {
        when (kind) {
            0 -> fragment.locationFlowLoader(state == true, collector)
            1 -> fragment.refreshStateLoader(collector)
            else -> throw IllegalArgumentException("No loader for kind $kind")
        }
    }
}
