package app.locations2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * A map job of the locations screen ([LocationFilterFragment.runInScope]): waits until the map is
 * ready, then runs [block] with it. The screen queues these jobs so they run one after another.
 */
class SerialJob(
    private val fragment: LocationFilterFragment,
    completion: Continuation<*>?,
    private val block: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.isMapReady.first { it }
        fragment.mapController?.let(block)
    }
}
