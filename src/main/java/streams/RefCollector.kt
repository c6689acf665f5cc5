package streams

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drop-while collector: values are skipped while [predicate] holds; from the first value that
 * fails it, [matched] is set and every value, that one included, goes to [downstream].
 */
class RefCollector(
    private val matched: Ref.BooleanRef,
    private val downstream: FlowCollector<*>,
    private val predicate: Any?,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val out = downstream as FlowCollector<Any?>
        if (matched.element) {
            out.emit(value)
        } else if (!(predicate as suspend (Any?) -> Boolean).invoke(value)) {
            matched.element = true
            out.emit(value)
        }
    }
}
