package app.locations2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The locations screen's error flow. [kind] 0 passes on the errors of [source] that are set, so a
 * cleared error (null) shows nothing.
 */
class LastErrorFlow(private val source: Flow<Throwable?>, private val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect { error -> if (error != null) collector.emit(error) }
            else -> throw IllegalArgumentException("No error flow for kind $kind")
        }
    }
}
