package paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The screen-state view of [upstream] that a screen listens to: each value once, repeats of the
 * same value dropped. [kind] names the screen that built it.
 */
class FlowFactory(private val upstream: Flow<*>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.distinctUntilChanged().collect { collector.emit(it) }
    }
}
