package paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The screen-state view of [upstream] that a screen listens to: each value once, repeats of the
 * same value dropped. [kind] names the screen that built it.
 */
class FlowFactory(private val upstream: Flow<*>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.map { screenValue(it) }.distinctUntilChanged().collect(collector)
    }

    /**
     * The value the screen reads from a state. The log-in steps (kind 4) give whether the screen
     * is at its first step, the form, where a back press closes it with the predictive animation;
     * at a later step the back press only steps back. The reset-password screen (kind 5) shows one
     * step, the reset (with the credential step that leads to it), where a back press closes it.
     */
    private fun screenValue(state: Any?): Any? = when (kind) {
        4 -> state is login.state.LoginForm
        5 -> state is app.credential.ResetPass || state is app.credential.EnterCredential
        else -> state
    }
}
