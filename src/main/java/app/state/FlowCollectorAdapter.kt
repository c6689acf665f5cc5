package app.state

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the last state a flow delivered in [current], for code that reads it outside the
 * collecting coroutine; null until the first value.
 */
class FlowCollectorAdapter : FlowCollector<StateValue> {
    val current = AtomicReference<StateValue?>(null)

    override suspend fun emit(value: StateValue) {
        current.set(value)
    }
}
