/*
 * Suspends until the lifecycle owner is resumed, then calls the container's loadModule(true).
 */
package app.module

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed

public suspend fun resumeOnResumedCoroutine(
    lifecycleOwner: LifecycleOwner,
    owner: ModuleContainer,
) {
    lifecycleOwner.withResumed {
        owner.loadModule(true)
    }
}
