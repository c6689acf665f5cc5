/*
 * Implements a Flow whose `kind` decides what `collect` emits: an upstream flow or another
 * CombinedFlow through a ForwardingCollector (0, 1), each array element in turn (2), the single
 * source value (3), or whatever a builder block emits (4). Kinds outside 0 to 4 emit nothing and
 * simply complete.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locations2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

class CombinedFlow(
    val kind: Int,
    val source: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kinds 0 and 1 differ only in how the source is cast and which ForwardingCollector
            // kind wraps the collector.
            0 -> {
                (source as Flow<*>).collect(ForwardingCollector(collector, 2))
            }
            1 -> {
                (source as CombinedFlow).collect(ForwardingCollector(collector, 8))
            }
            2 -> {
                val array = source as Array<*>
                var index = 0
                val length = array.size
                while (index < length) {
                    // Emits in index order, suspending on each element; an empty array emits
                    // nothing, and null elements are emitted as null.
                    collector.emit(array[index])
                    index++
                }
            }
            3 -> {
                collector.emit(source)
            }
            4 -> {
                // Runs the block against a context-checking collector and always releases it afterwards.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /**
     * Creates the builder-block kind.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(4, block)
}
