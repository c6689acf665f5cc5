package productdetails

import androidx.lifecycle.lifecycleScope
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import kotlinx.coroutines.launch

/**
 * Waits for the product screen's enter transition to end, or be cancelled, before offering the
 * variant picker, so the picker does not open over a running animation. [kind] names the call site.
 */
class PickerTransitionListener(val kind: Int, private val fragment: ProductDetailsOc2Fragment) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) = showPicker(transition)

    override fun onTransitionCancel(transition: Transition) = showPicker(transition)

    private fun showPicker(transition: Transition) {
        transition.removeListener(this)
        fragment.lifecycleScope.launch { fragment.presenter.showPickerIfAvailable() }
    }
}
