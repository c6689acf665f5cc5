/*
 * Picks one of several flow behaviours by kind when collected. Most kinds forward the source
 * through a CollectorRelay built from a mode number and extra. Kind 6 and any kind outside 0 to 14
 * combine an array of flows. Kind 12 routes upstream failures to an action, 13 collects with a
 * shared boolean flag, and 14 ends quietly on its own abort. The suppressions allow the kotlinx
 * internals used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.enrollment.dob

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.combineInternal
import kotlin.jvm.internal.Ref
import streams.RefCollector

class TransformingFlow<R>(val kind: Int, val source: Any?, val extra: Any?) : Flow<R> {

    /**
     * Stores the flows as the source array and the transform as extra under kind 6, so collecting
     * runs the combine branch.
     */
    constructor(vararg flows: Flow<*>, transform: suspend FlowCollector<R>.(Array<Any?>) -> Unit) : this(6, flows, transform)

    override suspend fun collect(collector: FlowCollector<R>) {
        when (kind) {
            // The relay mode is not the kind: kind 2 uses mode 5, kind 7 uses mode 9, and kind 14
            // uses 22, so renumbering a kind means editing this table.
            0 -> (source as SharedFlow<Any?>).collect(CollectorRelay(0, collector, extra))
            1 -> (source as Flow<Any?>).collect(CollectorRelay(1, collector, extra))
            2 -> (source as Flow<Any?>).collect(CollectorRelay(5, collector, extra))
            3 -> (source as Flow<Any?>).collect(CollectorRelay(6, collector, extra))
            4 -> (source as Flow<Any?>).collect(CollectorRelay(7, collector, extra))
            5 -> (source as Flow<Any?>).collect(CollectorRelay(8, collector, extra))
            6 -> {
                val flows = source as Array<Flow<Any?>>
                // Each flow's latest value fills one slot of an array sized to the flow count; the
                // transform runs with the downstream collector as receiver, so it may emit any
                // number of values per combination.
                collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }, {
                    (extra as suspend FlowCollector<R>.(Array<Any?>) -> Unit).invoke(this, it)
                })
            }
            7 -> (source as SharedFlow<Any?>).collect(CollectorRelay(9, collector, extra))
            8 -> (source as Flow<Any?>).collect(CollectorRelay(11, collector, extra))
            9 -> (source as SharedFlow<Any?>).collect(CollectorRelay(12, collector, extra))
            10 -> (source as SharedFlow<Any?>).collect(CollectorRelay(16, collector, extra))
            11 -> (source as SharedFlow<Any?>).collect(CollectorRelay(20, collector, extra))
            12 -> {
                // Collects the upstream and hands any caught failure to the action
                val cause = (source as Flow<R>).catchImpl(collector)
                // A null cause means the upstream completed normally, and nothing more happens.
                if (cause != null) {
                    (extra as suspend FlowCollector<R>.(Throwable) -> Unit).invoke(collector, cause)
                }
            }
            13 -> {
                // A fresh flag is made on each collect call, so separate collections never share
                // its state.
                val ref = Ref.BooleanRef()
                (source as Flow<Any?>).collect(RefCollector(ref, collector, extra))
            }
            14 -> {
                // Extra comes first and mode 22 last here; the relay's identity is what the abort
                // check below compares against.
                val relay = CollectorRelay(extra, collector, 22)
                try {
                    (source as SharedFlow<Any?>).collect(relay)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector ends the collection
                    if (e.owner !== relay) throw e
                }
            }
            else -> collector.combineInternal(source as Array<Flow<Any?>>, { null }, {
                // Unlike kind 6, the transform returns a single value per combination, which is
                // emitted directly.
                emit((extra as suspend (Array<Any?>) -> R).invoke(it))
            })
        }
    }
}
