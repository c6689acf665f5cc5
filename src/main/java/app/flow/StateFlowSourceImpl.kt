package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** A [StateFlowSource] backed by a [StateFlow]; collecting it never completes normally. */
class StateFlowSourceImpl(private val state: StateFlow<Any?>) : StateFlowSource {
    suspend fun collect(collector: FlowCollector<Any?>): Nothing = state.collect(collector)
}
