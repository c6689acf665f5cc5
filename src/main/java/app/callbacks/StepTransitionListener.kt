package app.callbacks

import d3.e0_2
import d3.g0_2

class StepTransitionListener(
    val step: Int,
    val fragment: AddSecondaryCredentialFragment,
) : g0_2() {
    /**
     * After the transition ends, the view is redrawn and the step action is posted 200 ms later.
     * Nothing happens if the view is gone.
     */
    override fun d(transition: e0_2) {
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
