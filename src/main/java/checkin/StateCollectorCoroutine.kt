/*
 * Collects the owner's countFlow through a CollectorAdapter into a CheckInCollector of kind 0,
 * which clears the owner's subscription reference on each value it receives.
 */
package checkin

import kotlinx.coroutines.CoroutineScope
import app.locations2.CollectorAdapter

class StateCollectorCoroutine(
    val owner: CheckInCoordinator
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = this.owner.countFlow
        val collector = CheckInCollector(this.owner, 0)
        flow.collect(CollectorAdapter(collector, 10))
    }
}
