/*
 * Runs StateCollectorCoroutine whenever the owner's lifecycle is at least CREATED and cancels it
 * when the lifecycle falls below that; it returns only once the lifecycle is destroyed.
 */
package checkin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleCollectorCoroutine(
    val owner: CheckInCoordinator
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycleOwner = this.owner.lifecycleOwner
        val minState = Lifecycle.State.CREATED
        val collector = StateCollectorCoroutine(this.owner)
        lifecycleOwner.repeatOnLifecycle(minState, collector)
    }
}
