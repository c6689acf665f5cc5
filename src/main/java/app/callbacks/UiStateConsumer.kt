/*
 * Applies view-model values to the add-secondary-credential binding, with caseId choosing the
 * rule: 0 enables submit for a valid credential, 1 switches the visible step, 2 reflects loading,
 * and any other value drives the resend countdown. Case 1 reads and clears the fragment's pending
 * flag. It hands follow-up work to ActionRunner, either directly after a delay or through
 * StepTransitionListener once the animation ends.
 */
package app.callbacks

import android.view.ViewGroup
import app.placeholder.Placeholder
import app.util2.AppUtils
import binding.AddSecondaryCredentialBinding
import com.elnono.tenants.tenantname.R
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

class UiStateConsumer(
    val caseId: Int,
    val owner: AddSecondaryCredentialFragment,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val valid =
                    (owner.viewModel as AddCredentialViewModel).isValidCredential(p1 as String)
                (owner.binding as AddSecondaryCredentialBinding).submitButton
                    .isEnabled = valid
            }
            1 -> {
                val intValue = p1 as Int
                val pending = owner.pending
                // The pending flag is used up here: it is read once and cleared, so only the next
                // step change takes the delayed path.
                if (pending) {
                    owner.pending = !pending
                }
                // A pending change is only posted after a delay; otherwise the step change animates
                if (!pending) {
                    val view = owner.getView()
                    // This branch needs the view to exist, because a null view fails the cast; the
                    // delayed branch checks for null instead.
                    val group = view as ViewGroup
                    val transitionSet: TransitionSet = AutoTransition()
                    transitionSet.addListener(StepTransitionListener(intValue, owner))
                    // The transition has to begin before the visibility changes below, so that it
                    // captures the old layout and animates to the new one.
                    TransitionManager.beginDelayedTransition(
                        group,
                        transitionSet,
                    )
                } else {
                    val view = owner.getView()
                    if (view != null) {
                        view.postDelayed(
                            ActionRunner(intValue, owner, 0),
                            200L,
                        )
                    }
                }
                val binding = owner.binding as AddSecondaryCredentialBinding
                // Step 1 shows its group and the step icon and hides step 0's group and text; a
                // value other than 0 or 1 hides all four.
                AppUtils.setVisible(binding.step1Group, intValue == 0)
                AppUtils.setVisible(binding.step2Group, intValue == 1)
                AppUtils.setVisible(binding.stepIcon, intValue == 1)
                AppUtils.setVisible(binding.step1Text, intValue == 0)
            }
            2 -> {
                val pair = p1 as Pair<*, *>
                val booleanValue = pair.first as Boolean
                val intValue = (pair.second as Number).toInt()
                val binding = owner.binding as AddSecondaryCredentialBinding
                val step1Progress = binding.step1Progress
                // Each progress bar shows only while loading on its own step, so loading on step 1
                // shows only the second bar.
                AppUtils.setVisible(step1Progress, booleanValue && intValue == 0)
                val step2Progress = binding.step2Progress
                AppUtils.setVisible(step2Progress, booleanValue && intValue == 1)
                // xor true negates the flag, so both buttons are disabled while loading.
                binding.submitButton.isEnabled = booleanValue xor true
                binding.step2Button.isEnabled = booleanValue xor true
            }
            else -> {
                val intValue = p1 as Int
                val resendButton = (owner.binding as AddSecondaryCredentialBinding).resendButton
                // A value of 0 ends the countdown and re-enables the button; for 30, the button
                // stays disabled and shows the timer text with delay set to 30.
                if (intValue == 0) {
                    resendButton.isEnabled = true
                    resendButton.setText(owner.stringProvider.getString(R.string.resend))
                } else {
                    resendButton.isEnabled = false
                    val resources = owner.stringProvider
                    val formatArgs = arrayOfNulls<Any?>(1)
                    val s = intValue.toString()
                    formatArgs[0] = Placeholder("delay", "$s")
                    resendButton.text =
                        resources.getString(
                            R.string.resend_confirmation_timer,
                            *formatArgs.requireNoNulls(),
                        )
                }
            }
        }
    }
}
