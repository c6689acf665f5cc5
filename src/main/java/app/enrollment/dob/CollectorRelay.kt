@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.enrollment.dob

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * The collector [TransformingFlow] hands to its upstream. [code] picks what happens to each value
 * before it reaches [downstream]; [extra] is the operator's function.
 */
class CollectorRelay(
    private val code: Int,
    private val downstream: FlowCollector<*>,
    private val extra: Any?,
) : FlowCollector<Any?> {

    /** The collect-while relay of [TransformingFlow] kind 14 takes its arguments in this order. */
    constructor(extra: Any?, downstream: FlowCollector<*>, code: Int) : this(code, downstream, extra)

    override suspend fun emit(value: Any?) {
        val out = downstream as FlowCollector<Any?>
        when (code) {
            // map: each value is replaced by what the suspend transform returns for it.
            5, 6 -> out.emit((extra as suspend (Any?) -> Any?).invoke(value))
            // collect-while: the predicate forwards the value itself; a false result ends the
            // collection, and TransformingFlow swallows only the abort raised by this relay.
            22 -> if (!(extra as suspend (Any?) -> Boolean).invoke(value)) throw AbortFlowException(this)
            else -> throw IllegalArgumentException("Unknown relay $code")
        }
    }
}
