/*
 * Pairs the latest device location with the latest error flag and hands each pair to
 * LocationPrefetchCollector. Nothing is emitted until both flows have produced a value.
 */
package app.locations2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ZipCollector(private val fragment: LocationsFragment): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.presenter as LocationsViewModel
        val flow1 = vm.deviceLocation
        // A null error becomes false, so the pair always carries a non-null flag.
        val flow2 = vm.lastError.map { it ?: false }
        flow1.combine(flow2, ::Pair).collect(LocationPrefetchCollector(fragment))
    }
}
