package collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Collects flows only while a lifecycle is in a given state. */
object DateFormatter {

    /**
     * Collects [flow] into [collector] on [context] each time [lifecycle] reaches [minState], and
     * stops collecting when it falls below it. The returned job ends when the lifecycle is
     * destroyed.
     */
    fun <T> collectWithLifecycle(
        flow: Flow<T>,
        lifecycle: Lifecycle,
        minState: Lifecycle.State,
        context: CoroutineContext,
        collector: FlowCollector<T>,
    ): Job = lifecycle.coroutineScope.launch(context) {
        lifecycle.repeatOnLifecycle(minState) { flow.collect(collector) }
    }

    /**
     * Collects this flow into [collector] on [context] while [lifecycle] is at least STARTED; see
     * the other collectWithLifecycle.
     */
    fun <T> Flow<T>.collectWithLifecycle(
        lifecycle: Lifecycle,
        context: CoroutineContext,
        collector: FlowCollector<T>,
    ): Job = collectWithLifecycle(this, lifecycle, Lifecycle.State.STARTED, context, collector)
}
