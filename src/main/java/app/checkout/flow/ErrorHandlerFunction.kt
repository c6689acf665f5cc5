/*
 * Shows a captured error on whichever screen is passed to invoke; caseId selects the screen type
 * and the presentation. Options are inline error text, DialogFactory dialogs, a fragment's dialog
 * helper, or an activity's own error method. Each branch casts t1, and some also cast error, to
 * concrete types, so a mismatched id, view or error fails with ClassCastException. Every branch
 * except the fallback returns Unit. The fallback instead returns a failed Single carrying a
 * TimeSlotNotAvailableError, which fits flatMap-style use.
 */
package app.checkout.flow

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.basket.suggestions.BasketFragment
import app.bill.BillCheckoutFragment
import bill.BillCheckoutView
import bill.OverpaymentClickListener
import app.bill.ui.BillMainClickListener
import app.bill.ui.BillMainView
import com.elnono.payments.base.payment_method_manager.PaymentMethodManager
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$PaymentMethodRequiredException` as PaymentMethodRequiredException
import com.elnono.tenants.tenantname.managers.SignUpManager
import app.error.handling.CurrencyFormatter
import app.dialogs.DialogType
import helpers.ClassLoaderHelper
import io.reactivex.Single
import main.MainView
import payment.CardSetupFragment
import app.preferences2.PreferencesFragment
import app.presenter.ErrorView
import auth.signup.state.SignUpActivityContract
import app.placeholder.Placeholder
import text.StringUtils
import app.ui.BaseFragment
import app.ui.showDialogWithDefaults
import app.util.DialogFactory
import app.vouchers.VouchersFragment
import app.checkout.flow.ViewContract as EmptyScreen

/**
 * The error is fixed when the handler is built; invoke may run later, once the target view is
 * available.
 */
class ErrorHandlerFunction(val error: Throwable, val caseId: Int) : Function1<Any, Any> {
    override fun invoke(t1: Any): Any {
        when (caseId) {
            // A PaymentMethodManager.CanceledError is dropped without any message. Any other
            // error's message goes to showMessage.
            6 -> {
                val fragment = t1 as EmptyScreen
                if (error is PaymentMethodManager.CanceledError) {
                    return Unit
                }
                ClassLoaderHelper.showMessage(fragment, error.message)
            }
            4 -> {
                val input = t1 as EmptyScreen
                val message = error.message
                // This branch requires a PaymentMethodRequiredException, whose paymentMethod is
                // handed to the first button's listener. The second button gets a label but no
                // listener here.
                val ex = error as PaymentMethodRequiredException
                val dialog = input as StartOrderInputDialog
                val dialogG = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, message)
                dialogG.buttonOneText = dialog.getString(2131886258)
                dialogG.buttonOneListener = ScrollChangeListener(0, dialog, ex.paymentMethod)
                dialogG.buttonTwoText = dialog.getString(2131886262)
                val manager: FragmentManager = dialog.childFragmentManager
                // FragmentManager throws IllegalStateException when a transaction is committed
                // after the host saved its state. In that case the dialog is skipped and Unit
                // returned.
                try {
                    dialogG.show(manager, "dialog")
                } catch (e: IllegalStateException) {
                    return Unit
                }
            }
            // Same pattern as id 4, using the referral-failure dialog on MainActivity's support
            // fragment manager.
            17 -> {
                val mainView = t1 as MainView
                val message = error.message
                val mainActivity = mainView as MainActivity
                val dialogG = DialogFactory.createDialog(DialogType.DIALOG_REFERRAL_FAILURE, null, null, message)
                val manager: FragmentManager = mainActivity.supportFragmentManager
                try {
                    dialogG.show(manager,"dialog")
                } catch (e: IllegalStateException) {
                    return Unit
                }
            }
            // Shows the message as inline error text on the start-order dialog; a null message is
            // passed through unchanged.
            1, 0, 5 -> {
                val input = t1 as EmptyScreen
                val message = error.message
                val startOrderInputDialog = input as StartOrderInputDialog
                startOrderInputDialog.showErrorText(message)
            }
            3 -> {
                val input = t1 as EmptyScreen
                val message = error.message
                val startOrderInputDialog = input as StartOrderInputDialog
                startOrderInputDialog.showErrorDialog(message, true)
            }
            2 -> {
                val input = t1 as EmptyScreen
                val message = error.message
                ClassLoaderHelper.showMessage(input, message)
            }
            10 -> {
                val input = t1 as PreferencesFragment
                var message = error.message
                val fragment: BaseFragment<*, *, *> = input
                // Only a null message is replaced by the resource string; an empty message is
                // shown as is.
                val message1 = if (message == null) fragment.resourceManager().getString(2131886800) else message
                fragment.showDialogWithDefaults(message1)
            }
            // Same fallback rule as id 10, applied to the vouchers screen.
            11 -> {
                val vouchersFragment = t1 as VouchersFragment
                var message = error.message
                val vouchersFragmentG: BaseFragment<*, *, *> = vouchersFragment
                if (message == null) {
                    message = vouchersFragmentG.resourceManager().getString(2131886800)
                }
                vouchersFragmentG.showDialogWithDefaults(message)
            }
            7 -> {
                val errorView = t1 as ErrorView
                var message = error.message
                val basketFragment = errorView as BasketFragment<*, *, *>
                // TextUtils.isEmpty is true for both null and "", which selects the generic card
                // error type. The message is passed to the dialog either way.
                val dialogType = if (TextUtils.isEmpty(message)) DialogType.DIALOG_CARD_ERROR_GENERIC else DialogType.DIALOG_CARD_ERROR
                val dialogG = DialogFactory.createDialog(dialogType, null, null, message)
                basketFragment.showDialogSafely(dialogG)
            }
            // The title comes from a resource. The body falls back to another resource string when
            // the message is null or blank per StringUtils.isBlank.
            8 -> {
                val hFragment = t1 as CardSetupFragment
                val error = error
                var message = error.message
                val resources = hFragment.dialogHelper()
                resources.showError(
                    hFragment.getString(2131887199),
                    if (message == null || StringUtils.isBlank(message)) hFragment.getString(2131886800) else message
                )
            }
            9 -> {
                val hFragment = t1 as CardSetupFragment
                val error = error
                val t2 = error.message
                // Like id 7, but whitespace-only text also selects the generic type, so "  " leads
                // to DIALOG_CARD_ERROR_GENERIC.
                val dialogType = if (t2 != null && !StringUtils.isBlank(t2)) DialogType.DIALOG_CARD_ERROR else DialogType.DIALOG_CARD_ERROR_GENERIC
                val dialogG = DialogFactory.createDialog(dialogType, null, null, t2)
                hFragment.dialogHelper().presenter.showDialog(dialogG)
            }
            // Requires an OverpaymentError. Each button label embeds a formatted amount through
            // the "tip" and "amount" placeholders. The listeners share the error and differ by
            // index, 0 or 1.
            14 -> {
                val billMainView = t1 as BillCheckoutView
                val error = error as BillUseCase.JourneyError.OverpaymentError
                val billCheckoutFragment = billMainView as BillCheckoutFragment
                val dialogG = DialogFactory.createDialog(DialogType.DIALOG_OVERPAYMENT_ERROR, null, null, null)
                // A non-cancelable dialog leaves the user only the two button choices.
                dialogG.setCancelable(false)
                val overpaymentFragment = billCheckoutFragment.resourceManager()
                val formattedTip: CharSequence? = CurrencyFormatter.instance.format(billCheckoutFragment.formatterContext(), error.tip)
                val formattedAmount: CharSequence? = CurrencyFormatter.instance.format(billCheckoutFragment.formatterContext(), error.amount)
                dialogG.buttonOneText = overpaymentFragment.getString(2131886702, Placeholder("tip", formattedTip.toString()))
                dialogG.buttonTwoText = billCheckoutFragment.resourceManager().getString(2131886705, Placeholder("amount", formattedAmount.toString()))
                dialogG.buttonOneListener = OverpaymentClickListener(billCheckoutFragment, error, 0)
                dialogG.buttonTwoListener = OverpaymentClickListener(billCheckoutFragment, error, 1)
                billCheckoutFragment.showDialogSafely(dialogG)
            }
            // Requires a GeneralError and passes its errorMessage to the activity's inline error
            // display.
            15 -> {
                val account = t1 as BillMainView
                val message = (error as BillUseCase.JourneyError.GeneralError).errorMessage
                val billMainActivity = account as BillMainActivity
                billMainActivity.showGeneralError(message)
            }
            // Requires a FatalError. It shows a non-cancelable dialog whose first button uses
            // BillMainClickListener with index 3.
            16 -> {
                val account = t1 as BillMainView
                val message = (error as BillUseCase.JourneyError.FatalError).errorMessage
                val billMainActivity = account as BillMainActivity
                val dialogG = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, message)
                dialogG.setCancelable(false)
                dialogG.buttonOneListener = BillMainClickListener(billMainActivity, 3)
                billMainActivity.showDialog(dialogG)
            }
            // Requires a CredentialValidationError and shows its errorMessage through the sign-up
            // activity.
            13 -> {
                val contract = t1 as SignUpActivityContract
                val signUpError = (error as SignUpManager.SignUpError.CredentialValidationError).errorMessage
                val signUpActivity = contract as SignUpActivity
                signUpActivity.showError(signUpError)
            }
            else -> {
                // Any other id lands here. The cast throws if t1 is not a String.
                val input = t1 as String
                val context = error
                val reason = "Time Slot Not Available"
                // Nothing is shown in this branch. A fixed reason and the original error become a
                // TimeSlotNotAvailableError, delivered as a failed Single.
                return Single.error<Any>(PreOrderUseCase.JourneyError.TimeSlotNotAvailableError(reason, context))
            }
        }
        // Display branches return Unit, so the return value carries meaning only in the fallback.
        return Unit
    }
}
