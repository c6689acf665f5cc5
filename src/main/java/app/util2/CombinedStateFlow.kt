package app.util2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * The latest values of [first] and [second] passed through [transform]: emits once both have a
 * value, then again whenever either changes.
 */
class CombinedStateFlow<A, B, R>(
    private val first: Flow<A>,
    private val second: Flow<B>,
    private val transform: suspend (A, B) -> R,
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        combine(first, second, transform).collect(collector)
    }
}
