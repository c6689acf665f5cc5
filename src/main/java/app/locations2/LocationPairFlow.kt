package app.locations2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The locations screen's flow of (device location, selected location) pairs. [kind] 0 passes on
 * every pair of [source] as it comes, so the map follows both the device and the selection.
 */
class LocationPairFlow(private val kind: Int, private val source: Flow<*>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect { pair -> collector.emit(pair) }
            else -> throw IllegalArgumentException("No location flow for kind $kind")
        }
    }
}
