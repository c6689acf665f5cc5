package app.locations2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Chooses between the error flow and the combined pending and selected locations.
 */
internal suspend fun LocationFilterFragment.locationFlowLoader(isError: Boolean, collector: FlowCollector<Any?>) {
    // isError is read once, so this call never switches flows later.
    val flow: Flow<Any?> = if (isError) {
        LastErrorFlow(ue.F_2((presenter as LocationsViewModel).lastError, 1), 0)
    } else {
        LocationPairFlow(
            0,
            ue.r_2.o(
                EqualityCheck.locationPairCheck,
                combine(
                    ue.r_2.p(ue.F_2((presenter as LocationsViewModel).pendingLocation, 1)),
                    ue.r_2.p(ue.F_2((presenter as LocationsViewModel).selectedLocation, 1)),
                    ::pairWithSelectedLocation
                )
            )
        )
    }
    // Suspends until the chosen flow completes, forwarding every value to the collector.
    collector.emitAll(flow)
}

internal suspend fun LocationFilterFragment.refreshStateLoader(collector: FlowCollector<Any?>) {
    // Suspends for as long as refreshState keeps emitting.
    collector.emitAll(refreshState)
}
