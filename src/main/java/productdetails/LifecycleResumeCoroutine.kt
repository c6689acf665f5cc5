package productdetails

import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch

/**
 * Suspends until the lifecycle is resumed and then launches the scroll to the selected variant
 * within the variant picker. If the lifecycle is destroyed before it is resumed then a
 * [LifecycleDestroyedException] is thrown.
 */
suspend fun ProductDetailsOc2Fragment.awaitResumedAndScroll() {
    withResumed {
        // The withResumed block cannot suspend, so the suspending scroll is launched in
        // lifecycleScope instead.
        lifecycleScope.launch {
            scrollToSelectedVariant()
        }
    }
}
