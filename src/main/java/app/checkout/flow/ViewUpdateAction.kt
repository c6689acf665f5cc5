/*
 * Applies one kind of start-order dialog update, chosen by caseIndex, to the fragment's views and
 * to its presenter's subjects. Cases 0 and 3 pass typed table and check numbers to the presenter
 * and clear their error text. Case 1 hands the result on and dismisses the dialog. Case 2 lays out
 * the form for the loading state and identifier type, and case 4 relabels it for the loyalty
 * program type. Any other case toggles the submit button.
 */
package app.checkout.flow

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.ViewGroup
import orders.OrderIdentifierType
import app.checkout.result.StartOrderDestroySignal
import app.util2.AppUtils
import common.ValueHolder

class ViewUpdateAction(
    val fragment: StartOrderInputDialog,
    val caseIndex: Int
) : (Any?) -> Unit {
    override operator fun invoke(event: Any?) {

        when (caseIndex) {
            0 -> {
                val tableNumber = event as String
                fragment.presenter.tableNumberInput.onNext(tableNumber)
                // Only non-empty input clears the table error.
                if (tableNumber.isNotEmpty()) {
                    fragment.binding.tableNumberErrorText.setText(null)
                }
            }
            1 -> {
                val result = event as StartOrderDestroySignal
                // The result is delivered before dismissing, so the fragment's resultSubject
                // already holds it when the dialog closes.
                fragment.resultSubject.onSuccess(result)
                fragment.dismissAllowingStateLoss()
            }
            2 -> {
                val (isLoading, locationIdentifierType) = event as Pair<Boolean, OrderIdentifierType?>
                val binding = fragment.binding

                val focusMissingField: Boolean
                // After the first state change, layout changes animate over 200 ms and focus moves
                // 300 ms later. On the first change, focus moves at once unless loading.
                if (!fragment.firstStateChange) {
                    TransitionManager.endTransitions(fragment.view?.parent as ViewGroup)
                    TransitionManager.beginDelayedTransition(
                        fragment.view?.parent as ViewGroup,
                        AutoTransition().setDuration(200L)
                    )
                    if (!isLoading) {
                        binding.root.postDelayed({ fragment.focusMissingField() }, 300L)
                    }
                    focusMissingField = false
                } else {
                    focusMissingField = !isLoading
                }

                // Exactly one of progressView and inputContainer is visible. For example, (false,
                // TABLE) shows the inputs with only the table field.
                AppUtils.setVisible(
                    binding.progressView,
                    isLoading || locationIdentifierType == null
                )

                AppUtils.setVisible(
                    binding.inputContainer,
                    !isLoading && locationIdentifierType != null
                )

                AppUtils.setVisible(
                    binding.tableNumberLayout,
                    locationIdentifierType == OrderIdentifierType.TABLE ||
                            locationIdentifierType == OrderIdentifierType.BOTH
                )
                AppUtils.setVisible(
                    binding.checkNumberLayout,
                    locationIdentifierType == OrderIdentifierType.CHECK ||
                            locationIdentifierType == OrderIdentifierType.BOTH
                )

                AppUtils.setVisible(binding.separator, locationIdentifierType == OrderIdentifierType.BOTH)

                // The user cannot dismiss the dialog while it is loading.
                fragment.setCancelable(!isLoading)
                if (focusMissingField) {
                    fragment.focusMissingField()
                }
            }
            3 -> {
                val checkNumber = event as String

                fragment.presenter.checkNumberInput.onNext(checkNumber)
                if (checkNumber.isNotEmpty()) {
                    fragment.binding.checkNumberErrorText.setText(null)
                }
            }
            4 -> {
                // The holder's value must be a LoyaltyProgramType; an empty holder makes this cast
                // fail.
                val loyaltyProgramType = (event as ValueHolder<*>).value as LoyaltyProgramType
                fragment.binding.run {
                    when (loyaltyProgramType) {
                        LoyaltyProgramType.OTT -> {
                            titleText.setText(2131887411)
                            tableNumberLayout.hint = fragment.getString(2131887417)
                            // OTT asks for the table only, so the check field loses its hint.
                            checkNumberLayout.hint = null
                            submitButton.setText(2131887413)
                        }
                        LoyaltyProgramType.PAT -> {
                            titleText.setText(2131887423)
                            tableNumberLayout.hint = fragment.getString(2131887421)
                            checkNumberLayout.hint = fragment.getString(2131887419)
                            submitButton.setText(2131887418)
                        }
                    }
                }
            }
            else -> {
                val enabled = event as Boolean
                val binding = fragment.binding
                // A disabled button is dimmed to 60% opacity.
                binding.submitButton.alpha = if (enabled) 1.0f else 0.6f
                fragment.binding.submitButton.isEnabled = enabled
            }
        }
    }
}
