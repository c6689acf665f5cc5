/*
 * While the sheet's view is at least STARTED, feeds dateCollector into a DobFlowCollector with
 * mode 1, restarting on each start.
 */
package app.enrollment.dob

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun BottomSheet.startedLifecycleEventCollector() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        (viewModel as SignUpViewModel).dateCollector.collect(DobFlowCollector(this@startedLifecycleEventCollector, 1))
    }
}
