package operators

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [source] passed through an operator picked by [kind]. */
class FlowOperator<T>(val source: Flow<T>, val kind: Int) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            // Each value once: a value equal to the one before is not passed on.
            7 -> {
                var hasPrevious = false
                var previous: T? = null
                source.collect {
                    if (!hasPrevious || it != previous) {
                        hasPrevious = true
                        previous = it
                        collector.emit(it)
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
