package app.module

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.first

/**
 * Returns only after a full drop below STARTED and a return. If that never happens, loadModule is
 * never called.
 */
public suspend fun resumeOnStartCoroutine(
    lifecycleOwner: LifecycleOwner,
    owner: ModuleContainer,
) {
    // Waits for the screen to leave the started state and come back before reloading.
    lifecycleOwner.lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.STARTED) }
    lifecycleOwner.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
    owner.loadModule(true)
}
