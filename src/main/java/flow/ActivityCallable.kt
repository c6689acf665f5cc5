package flow

import app.dialogs.DialogType
import app.placeholder.Placeholder
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * A question the bill screen [activity] asks before items are added to the bill; [kind] 7 is the
 * age check for the bill's location [title]. A dialog asks the user to confirm they are of legal
 * age to order there: the Single emits true when they confirm and false when they cancel.
 * Disposing the Single closes the dialog.
 */
class ActivityCallable(
    val kind: Int,
    private val activity: BillMainActivity,
    private val title: String,
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val message = activity.resourceManager.getString(
            R.string.bill_age_confirmation_message,
            Placeholder("location", title)
        )
        val dialog = DialogFactory.createDialog(
            DialogType.DIALOG_CONFIRM_OTT,
            null,
            activity.getString(R.string.bill_age_confirmation_title),
            message
        )
        dialog.onConfirmListener = { emitter.onSuccess(true) }
        dialog.onCancelListener = { emitter.onSuccess(false) }
        emitter.setCancellable { dialog.dismissAllowingStateLoss() }
        activity.showDialog(dialog)
    }
}
