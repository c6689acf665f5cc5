/*
 * Runs one fixed action on a fragment when an animation starts or ends, chosen by `kind`. Kind 2
 * reveals the award dialog's switchable root at start. Kind 0 dismisses the dialog at end. Kind 1
 * hides its content container at end. Every other kind hides the onboarding fragment's root at
 * end.
 */
package app.awards.redeem

import android.animation.Animator
import androidx.fragment.app.Fragment
import app.onboarding.OnboardingFragment
import app.util2.setVisible
import app.awards.redeem.PhysicalStampAwardDialog as PhysicalStampAwardDialogFragment

/**
 * `kind` selects the action and also the fragment type the cast expects. If the fragment does not
 * match the type for its kind, the cast throws ClassCastException inside the callback.
 */
class FragmentAnimatorListener(
    val fragment: Fragment,
    val kind: Int,
) : Animator.AnimatorListener {
    
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0, 1 -> Unit
            // Showing the root at start keeps it visible for the whole animation, not only once it
            // finishes.
            2 -> (fragment as PhysicalStampAwardDialogFragment).binding.switchableRoot.root.setVisible(true)
            else -> Unit
        }
    }
    
    override fun onAnimationEnd(animation: Animator) {
        // Any kind other than 0, 1 or 2, including negative values, falls to the onboarding
        // branch.
        when (kind) {
            // dismissAllowingStateLoss does not throw if the host state was already saved by the
            // time the animation ends.
            0 -> (fragment as PhysicalStampAwardDialogFragment).dismissAllowingStateLoss()
            1 -> (fragment as PhysicalStampAwardDialogFragment).binding.contentContainer.setVisible(false)
            2 -> Unit
            else -> {
                // onboarding fragment, only while its view binding exists
                val onboardingFragment = fragment as OnboardingFragment
                if (onboardingFragment.bindingOrNull != null) {
                    onboardingFragment.binding.root.setVisible(false)
                }
            }
        }
    }
    
    /**
     * Android's Animator calls onAnimationEnd after onAnimationCancel, so a cancelled animation
     * still runs the end actions above.
     */
    override fun onAnimationCancel(animation: Animator) = Unit
    
    override fun onAnimationRepeat(animation: Animator) = Unit
    
    private fun noOpDismissStart(animation: Animator) = Unit
    
    private fun noOpDismissCancel(animation: Animator) = Unit
    
    private fun noOpDismissRepeat(animation: Animator) = Unit
    
    private fun noOpHideStart(animation: Animator) = Unit
    
    private fun noOpHideCancel(animation: Animator) = Unit
    
    private fun noOpHideRepeat(animation: Animator) = Unit
    
    private fun noOpShowEnd(animation: Animator) = Unit
    
    private fun noOpShowCancel(animation: Animator) = Unit
    
    private fun noOpShowRepeat(animation: Animator) = Unit
    
    private fun noOpOnboardingStart(animation: Animator) = Unit
    
    private fun noOpOnboardingCancel(animation: Animator) = Unit
    
    private fun noOpOnboardingRepeat(animation: Animator) = Unit
}
