package app.locations2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a [FlowMapper]'s upstream on to [downstream], mapped as [mode] says:
 * mode 6 turns a count (the check-in prompt requests of CheckInCoordinator.countFlow) into whether
 * any is open (count > 0); the other modes pass the value on unchanged.
 */
class MappingCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            6 -> downstream.emit((value as Int) > 0)
            else -> downstream.emit(value)
        }
    }
}
