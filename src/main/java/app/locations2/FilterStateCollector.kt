package app.locations2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap

class FilterStateCollector(
    val owner: LocationFilterFragment,
    val filters: ArrayList<*>,
    val options: LinkedHashMap<*, *>,
    val selected: kotlin.jvm.internal.u_2
) {
    /**
     * Only the launch waits for the resumed state. The applier then runs in the lifecycle scope,
     * which cancels it when the fragment is destroyed.
     */
    suspend fun collect() {
        // Waits until the fragment is resumed, then starts the work in its lifecycle scope.
        owner.withResumed {
            owner.lifecycleScope.launch {
                FilterStateApplier(owner, filters, options, selected).applyState()
            }
        }
    }
}
