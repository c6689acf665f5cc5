package app.misc

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.barcode.dialogs.EnterFieldBottomSheetDialogFragment
import app.billing.rxadapters.OrderDetailFragment
import app.dialogs.DialogType
import app.home2.ModuleActionHandler
import app.payment.ui.PaymentViewModel
import app.ui.image.ShadowRenderer
import app.util.DialogFactory
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import debugconfig.AppDebug
import debugconfig.DebugKey
import java.util.concurrent.atomic.AtomicBoolean
import payment.PaymentCardFragment
import ui.refer.ReferFragment

/**
 * Click listener of a button, picked by [kind] and acting on [target]:
 * - 2: the cancel button of the debug price-input dialog; closes the dialog.
 * - 3: the Reset button of the debug layout-id sheet; drops the layout override (the Apply button
 *   beside it stores one) and closes the sheet.
 * - 7: OK on the remove-card prompt of the payment card screen; forgets the saved card.
 * - 14: the second button of the "marketing on" dialog shown from home; opens the system's
 *   notification settings of this app, through which the offers arrive.
 * - 16: Cancel on the close-order prompt of the ordering session; the session stays open. The
 *   flag shared with the proceed button is taken, so only the first choice counts.
 * - 21: OK on the failed sign-up error; the sign-up can't go on, so its screen closes.
 * - 5: the avatar of a [ShadowRenderer]; offers to take a new photo or to choose one.
 * - 8: the refer button of a [ReferFragment]; shares the user's referral code.
 * - 9: the error dialog of the PDF viewer ([PDFViewerActivity]); the file can't be shown, so the
 *   viewer closes.
 * - the (sheet, error text) form: the submit button of an [EnterFieldBottomSheetDialogFragment].
 *   Empty text shows the error text when the sheet has one; any other text goes to the sheet's
 *   onSubmit and closes the sheet.
 * - 24: the resend-receipt button of an [OrderDetailFragment].
 */
class ClickHandler(val kind: Int, val target: Any?) : View.OnClickListener {

    private var errorText: String? = null

    constructor(sheet: EnterFieldBottomSheetDialogFragment, errorText: String?) : this(KIND_ENTER_FIELD, sheet) {
        this.errorText = errorText
    }

    override fun onClick(view: View?) {
        when (kind) {
            2 -> (target as DialogFragment).dismiss()
            3 -> {
                AppDebug.values.remove(DebugKey.ACTIVE_LAYOUT_ID)
                (target as BottomSheetDialog).dismiss()
            }
            7 -> forgetSavedCard(target as PaymentCardFragment)
            14 -> openNotificationSettings(target as ModuleActionHandler)
            16 -> (target as AtomicBoolean).compareAndSet(false, true)
            21 -> (target as SignUpActivity).finish()
            5 -> offerPhotoChange(target as ShadowRenderer)
            8 -> (target as ReferFragment).shareReferral()
            9 -> (target as PDFViewerActivity).finish()
            24 -> (target as OrderDetailFragment).resendReceipt()
            KIND_ENTER_FIELD -> submitField(target as EnterFieldBottomSheetDialogFragment)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    /** The change-photo prompt: the first button takes a photo, the second picks one from the gallery. */
    private fun offerPhotoChange(renderer: ShadowRenderer) {
        val activity = renderer.context as? FragmentActivity ?: return
        val dialog = DialogFactory.createDialog(DialogType.DIALOG_CHANGE_PHOTO, null, null, null)
        dialog.buttonOneListener = View.OnClickListener { renderer.imageLoader.requestCameraPermission() }
        dialog.buttonTwoListener = View.OnClickListener { renderer.imageLoader.pickFromGallery() }
        // Showing after the activity's state is saved throws; the prompt is then not shown.
        try {
            dialog.show(activity.supportFragmentManager, "dialog")
        } catch (ignored: IllegalStateException) {
        }
    }

    /** Clears the stored payment card and the card on the stored user, then shows no card. */
    private fun forgetSavedCard(fragment: PaymentCardFragment) {
        val viewModel = fragment.viewModel() as PaymentViewModel
        val storage = viewModel.storageHelper
        storage.storeUserValue(null, "pepper_payment_method_object")
        val user = storage.getUser()
        if (user != null) {
            storage.storeUserValue(user.withCard(null), "pepper_user_object")
        }
        viewModel.state.value = null
    }

    private fun openNotificationSettings(presenter: ModuleActionHandler) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, presenter.context.packageName)
        presenter.context.startActivity(intent)
    }

    private fun submitField(sheet: EnterFieldBottomSheetDialogFragment) {
        val text = sheet.binding.text.text?.toString().orEmpty()
        val error = errorText
        if (text.isBlank() && error != null) {
            sheet.binding.layout.error = error
            return
        }
        sheet.onSubmit?.invoke(text)
        sheet.dismiss()
    }

    private companion object {
        const val KIND_ENTER_FIELD = -1
    }
}
