package checkin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseActivity
import kotlinx.coroutines.CoroutineScope

class LifecycleStateCollector(val owner: BaseActivity<*>, val viewModel: LocationSessionController) :
    suspend (CoroutineScope) -> Unit {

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
