package checkin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseActivity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class LifecycleStateCollector(val owner: LifecycleOwner, val viewModel: LocationSessionController) :
    suspend (CoroutineScope) -> Unit {

    /** The form the controller launches it in; the continuation is unused, the launching coroutine runs it. */
    constructor(owner: LifecycleOwner, viewModel: LocationSessionController, continuation: kotlin.coroutines.Continuation<*>?) : this(owner, viewModel)

    /**
     * Collects while the owner is at least CREATED, cancelling below that and restarting on
     * return.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val state = Lifecycle.State.CREATED
        val handler = StampFlowCollector(viewModel)
        owner.repeatOnLifecycle(state, handler)
    }
}
