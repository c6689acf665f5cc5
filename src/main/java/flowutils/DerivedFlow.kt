package flowutils

import app.session.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] with each value mapped by [kind]: 2 whether the selected variant can be ordered now.
 */
class DerivedFlow(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { collector.emit(map(it)) }
    }

    private fun map(value: Any?): Any? = when (kind) {
        2 -> (value as Product?)?.isAvailable == true
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
