/*
 * Drives a seekable layout transition from the system's predictive back gesture, then hands the
 * real back action to the wrapped callback. When the gesture starts, a seek controller is created
 * on the root layout and the content and fragment container are hidden, so the transition animates
 * their hiding. Gesture progress moves the controller's fraction. A committed gesture plays the
 * rest of the animation and passes control to the base callback. A cancelled gesture plays it back
 * to the start.
 */
package app.predictiveback

import android.view.View
import android.widget.LinearLayout
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentContainerView
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSeekController
import app.callbacks.SwitchFunction0
import app.checkout.flow.LayoutPostRunnable
import app.util2.AppUtils

class PredictiveBackCallback(
        val rootLayout: LinearLayout,
        val contentView: View?,
        val fragmentContainer: FragmentContainerView?,
        val baseCallback: OnBackPressedCallback
) : OnBackPressedCallback(false) {

    /**
     * Null until the first gesture starts; each new gesture replaces it.
     */
    var animator: TransitionSeekController? = null

    /** The plain back action this callback stands in front of; enabled while this one is not. */
    val actionView: OnBackPressedCallback get() = baseCallback
    val transition: Lazy<Any?> = lazy(SwitchFunction0(24, this))

    override fun handleOnBackStarted(backEvent: BackEventCompat) {
        // The controller captures only changes made on rootLayout after this call in the same
        // frame, so the views must be hidden after it, not before.
        animator = TransitionManager.controlDelayedTransition(rootLayout, transition.value as Transition)
        if (contentView != null) {
            AppUtils.setVisible(contentView, false)
        }
        if (fragmentContainer != null) {
            AppUtils.setVisible(fragmentContainer, false)
        }
        // Handle back press started
    }

    override fun handleOnBackProgressed(backEvent: BackEventCompat) {
        val controller = animator
        // Seeking before the controller is ready is skipped; gesture progress runs from 0 to 1 and
        // maps straight onto the fraction, so 0.5 shows the transition half done.
        if (controller != null && controller.isReady) {
            controller.currentFraction = backEvent.progress
        }

        // Handle back press progressed
    }

    override fun handleOnBackPressed() {
        animator?.animateToEnd()
        // This callback is disabled before the base one is enabled and called, so it no longer
        // handles back and the next press goes to the base callback.
        isEnabled = false
        baseCallback.isEnabled = true
        baseCallback.handleOnBackPressed()

        // Handle back press completed
    }

    override fun handleOnBackCancelled() {
        animator?.animateToStart(LayoutPostRunnable(27, this))
    }
}
