package app.ui.screen

import android.view.View
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.navigation.Navigator
import app.ui.BaseFragment
import app.ui.ScreenHost
import app.util.DialogFactory
import com.google.android.material.snackbar.Snackbar

/**
 * A [BaseFragment] screen that names itself as [self] and gets the few screen helpers the sign-up,
 * log-in and onboarding screens use on top of the base: error and alert dialogs with an action,
 * snack bars, leaving the screen, the navigator and the tenant settings.
 */
abstract class ScreenFragment<V, P : BasePresenter, VB : ViewBinding> : BaseFragment<V, P, VB>() {

    /** The screen as its presenter sees it. */
    open val self: ScreenHost? get() = this as? ScreenHost

    override val viewContract: Any? get() = self ?: this

    /** Navigation of the hosting activity. */
    val navigator: Navigator get() = navigationCallback

    val tenantConfig: TenantConfig get() = configDataManager

    /**
     * Shows [message] in the error dialog. When [positiveAction] is given, the dialog's button
     * runs it; [cancelable] tells whether the dialog may be dismissed without choosing.
     */
    fun showError(message: String, positiveAction: (() -> Unit)?, cancelable: Boolean) {
        val dialog: CustomDialogFragment = DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, message)
        if (positiveAction != null) dialog.buttonOneListener = View.OnClickListener { positiveAction() }
        dialog.setCancelable(cancelable)
        showDialogSafely(dialog)
    }

    /** Same dialog as [showError]: [onConfirm] runs from its button. */
    fun showAlert(message: String, onConfirm: () -> Unit, cancelable: Boolean) {
        showError(message, onConfirm, cancelable)
    }

    /** A short note at the bottom of the screen. */
    fun showSnackBar(@StringRes messageRes: Int) {
        val root = view ?: return
        Snackbar.make(root, messageRes, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Leaves this screen: the back stack is popped when it holds an entry; otherwise the hosting
     * activity is finished when [finishWhenLast] is set.
     */
    fun popCurrent(finishWhenLast: Boolean) {
        val manager = parentFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else if (finishWhenLast) {
            requireActivity().finish()
        }
    }
}
