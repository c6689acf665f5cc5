/*
 * Packs several flow operators into one FlowCollector. Each constructor fixes a kind and routes
 * its arguments into three untyped fields, and emit casts them back by kind. Per-collection state
 * lives in the Ref or AtomicInteger objects passed in, which emit reads and updates on every
 * value, so collections sharing one such object share that state.
 */
package app.locations2

import androidx.compose.material.AnchoredDragFinishedSignal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Flow collector whose behaviour on each value is chosen by [kind]. */
internal class CollectorRelay(
    private val downstream: Any?,
    private val upstream: Any?,
    private val transform: Any?,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Same fields as the primary constructor, taken as upstream, transform, downstream; the caller
     * still picks kind.
     */
    constructor(upstream: Any?, transform: Serializable, downstream: FlowCollector<Any?>, kind: Int) :
        this(downstream, upstream, transform, kind)

    /**
     * Kind 6: the BooleanRef records whether skipping has ended.
     */
    constructor(upstream: Ref.BooleanRef, downstream: FlowCollector<Any?>, transform: suspend (Any?) -> Boolean) :
        this(downstream, upstream, transform, 6)

    /**
     * Kind 7: the IntRef counts values seen.
     */
    constructor(upstream: Ref.IntRef, downstream: FlowCollector<Any?>, transform: Any?) :
        this(downstream, upstream, transform, 7)

    /**
     * Kind 1: the ObjectRef holds the running result.
     */
    constructor(upstream: Ref.ObjectRef<Any?>, transform: suspend (Any?, Any?) -> Any?, downstream: FlowCollector<Any?>) :
        this(downstream, upstream, transform, 1)

    /**
     * Kind 4: the ObjectRef keeps the job launched for the latest value, and the scope launches
     * it.
     */
    constructor(downstream: Ref.ObjectRef<Job?>, upstream: CoroutineScope, transform: suspend (Any?) -> Unit) :
        this(downstream, upstream, transform, 4)

    /**
     * Kind 8 falls to the else branch: the context goes into downstream and the wrapped collector
     * into transform.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, we.a_2.m(context), ve.D_2(collector, null), 8)

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Emits half of the card's top movement since the previous value.
            0 -> {
                val fragment = upstream as LocationFilterFragment
                val heightPx = (transform as AtomicInteger)
                val top = fragment.binding.card.top
                // The first value records the top and yields a shift of 0; later ones swap in the
                // new top and return the old one. The emitted value itself is ignored.
                val previousTop = if (heightPx.get() == Int.MIN_VALUE) {
                    heightPx.set(top)
                    top
                } else {
                    heightPx.getAndSet(top)
                }
                // Example: top 300 then 260 gives (300 - 260) / 2 = 20; integer division
                // truncates, so a 5 px move gives 2 and -5 gives -2.
                val shiftPx = (previousTop - top) / 2
                (downstream as FlowCollector<Any?>).emit(shiftPx)
            }

            // Running reduce: the first value is taken as it is.
            1 -> {
                val resultRef = upstream as Ref.ObjectRef<Any?>
                val next = transform as suspend (Any?, Any?) -> Any?

                resultRef.element = if (resultRef.element === P2.I_2.a) {
                    // The identity check against the marker object holds only before the first
                    // value, so that value seeds the result without calling next.
                    value
                } else {
                    next(resultRef.element, value)
                }
                (downstream as FlowCollector<Any?>).emit(resultRef.element)
            }

            // Scan: every value is folded into the accumulator.
            2 -> {
                val resultRef = upstream as Ref.ObjectRef<Any?>
                // Unlike kind 1, the first value is also passed to next, together with whatever
                // the ref held at the start.
                val next = transform as suspend (Any?, Any?) -> Any?
                resultRef.element = next(resultRef.element as Any?, value)
                (downstream as FlowCollector<Any?>).emit(resultRef.element)
            }

            // Writes false when the value is false; otherwise writes the result of the function
            // held in the State, applied to the transition's current and target states.
            3 -> {
                val showProgress = value as Boolean
                val accuracy = if (showProgress) {
                    val locationUpdate = transform as State<*>
                    val calculate = (locationUpdate.value as (Any?, Any?) -> Boolean)
                    val combinedState = upstream as androidx.compose.animation.core.Transition<*>
                    calculate(combinedState.currentState, combinedState.targetState)
                } else {
                    false
                }
                (downstream as MutableState<Boolean>).value = accuracy
            }

            // Stops the previous run before starting a new one for the latest value.
            4 -> {
                val argsRef = downstream as Ref.ObjectRef<Job?>
                argsRef.element?.let {
                    // Cancelling and then joining means the old block has finished before the new
                    // one launches, and emit suspends until then.
                    it.cancel(AnchoredDragFinishedSignal())
                    it.join()
                }
                // UNDISPATCHED runs the block at once in the emitting coroutine until its first
                // suspension, and the stored job lets the next value cancel it.
                argsRef.element = (upstream as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED
                ) {
                    val block = transform as suspend (Any?) -> Unit
                    block(value)
                }
            }

            // Drops values whose key equals the previous key.
            5 -> {
                val spec = upstream as ue.g_2
                val current = transform as Ref.ObjectRef<Any?>
                val selected = spec.b.invoke(value)
                // The first value always passes while current still holds the marker; later a
                // value passes only when the check on the stored and newly selected results
                // returns false.
                val changed = current.element === ve.b_2.b ||
                    !(spec.c.invoke(current.element, selected) as Boolean)
                if (changed) {
                    current.element = selected
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }

            // Skips values until the predicate first fails, then passes everything.
            6 -> {
                val hasMatchedPredicate = upstream as Ref.BooleanRef
                if (hasMatchedPredicate.element) {
                    (downstream as FlowCollector<Any?>).emit(value)
                } else {
                    val block = transform as suspend (Any?) -> Boolean
                    // Example with predicate x < 3 on 1, 2, 5, 1: the first two are dropped, then
                    // 5 and 1 pass.
                    if (!block(value)) {
                        hasMatchedPredicate.element = true
                        (downstream as FlowCollector<Any?>).emit(value)
                    }
                }
            }

            // Passes a single value and then aborts the flow.
            7 -> {
                val resultRef = upstream as Ref.IntRef
                // The counter rises before the test: starting at 0, the first value already
                // reaches 1 and goes to the other branch; starting at -2, two values are emitted
                // first.
                resultRef.element++
                if (resultRef.element < 1) {
                    (downstream as FlowCollector<Any?>).emit(value)
                } else {
                    ue.r_2.d(downstream as FlowCollector<Any?>, value, transform)
                }
            }

            // Emits in the captured coroutine context.
            else -> {
                // The context sits in downstream, the value derived from it in upstream, and the
                // wrapped collector in transform.
                ve.b_2.c(downstream as CoroutineContext, value, upstream, transform as ve.D_2)
            }
        }
    }
}
