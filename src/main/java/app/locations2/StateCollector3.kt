/*
 * Feeds the view model's fine-location flow into a LocationPrefetchCollector of kind 7 until the
 * flow completes or is cancelled.
 */
package app.locations2

import kotlinx.coroutines.CoroutineScope

class StateCollector3(
    private val fragment: LocationFilterFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val f = fragment
        f.viewModel.fineLocationFlow.collect(LocationPrefetchCollector(f, 7))
    }
}
