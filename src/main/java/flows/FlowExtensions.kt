package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Lifecycle-bound collection of flows. */
object FlowExtensions {

    /**
     * Collects [flow] into [collector] on [context] while [lifecycle] is at least [state]: the
     * collection stops when it falls below and starts again when it gets back; it ends with the
     * lifecycle.
     */
    fun <T> collectWithLifecycle(
        flow: Flow<T>,
        lifecycle: Lifecycle,
        state: Lifecycle.State,
        context: CoroutineContext,
        collector: FlowCollector<T>,
    ): Job = lifecycle.coroutineScope.launch(context) {
        flow.flowWithLifecycle(lifecycle, state).collect(collector)
    }
}
