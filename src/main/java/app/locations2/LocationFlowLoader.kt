package app.locations2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Chooses between the error flow and the combined pending and selected locations.
 */
internal suspend fun LocationFilterFragment.locationFlowLoader(isError: Boolean, collector: FlowCollector<Any?>) {
    // isError is read once, so this call never switches flows later.
    val flow: Flow<Any?> = if (isError) {
        LastErrorFlow((presenter as LocationsViewModel).lastError.drop(1), 0)
    } else {
        LocationPairFlow(
            0,
            withoutRepeats(
                EqualityCheck.locationPairCheck,
                combine(
                    (presenter as LocationsViewModel).pendingLocation.drop(1).distinctUntilChanged(),
                    (presenter as LocationsViewModel).selectedLocation.drop(1).distinctUntilChanged(),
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


/** [flow] without consecutive values that [areEquivalent] takes for the same. */
private fun <T> withoutRepeats(areEquivalent: (T, T) -> Boolean, flow: Flow<T>): Flow<T> =
    flow.distinctUntilChanged(areEquivalent)

/**
 * [pairWithSelectedLocation] for the selected location as the view model holds it (the item
 * itself, not wrapped).
 */
internal suspend fun pairWithSelectedLocation(
    deviceLocation: common.ValueHolder<android.location.Location?>,
    selected: app.locations.LocationItem?
): Pair<android.location.Location?, com.dorvono.peppersdk.model.locations.Location?> =
    pairWithSelectedLocation(deviceLocation, common.ValueHolder(selected))
