package app.locations2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flow into [downstream], one value at a time; [kind] names the call site, so two
 * adapters over the same collector can be told apart when debugging.
 */
class CollectorAdapter<T>(
    @JvmField val downstream: FlowCollector<T>,
    @JvmField val kind: Int,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(value)
    }

    override fun toString(): String = "CollectorAdapter[$kind -> $downstream]"
}
