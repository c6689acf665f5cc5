/*
 * Once the step-change transition ends, redraws the fragment's view and posts ActionRunner(step,
 * fragment, 1) to run 200 ms later; if the view is missing, that part is skipped.
 */
package app.callbacks

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class StepTransitionListener(
    val step: Int,
    val fragment: AddSecondaryCredentialFragment,
) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        val view = fragment.getView()
        view?.invalidate()
        val view2 = fragment.getView()
        view2?.postDelayed(
            ActionRunner(
                step,
                fragment,
                1,
            ),
            200L,
        )
    }
}
