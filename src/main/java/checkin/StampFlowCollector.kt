/*
 * Collects the controller's combinedState into a LocationStateCollector, suspending until the flow
 * ends or the coroutine is cancelled.
 */
package checkin

import kotlinx.coroutines.CoroutineScope

class StampFlowCollector(val viewModel: LocationSessionController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val flow = viewModel.combinedState
        val collector = LocationStateCollector(viewModel, 1)
        flow.collect(collector)
    }
}
