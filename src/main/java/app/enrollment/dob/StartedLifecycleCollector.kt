/*
 * While the sheet's view is at least STARTED, feeds dateState into a DobFlowCollector with mode 0,
 * restarting on each start.
 */
package app.enrollment.dob

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun BottomSheet.startedLifecycleCollector() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        (viewModel as SignUpViewModel).dateState.collect(DobFlowCollector(this@startedLifecycleCollector, 0))
    }
}
