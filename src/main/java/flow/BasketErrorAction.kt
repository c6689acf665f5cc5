package flow

import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity

/**
 * Shows a failure of the bill journey on the bill screen; [kind] picks how. Kind 15 shows a
 * failure the user can retry as a message; kind 16 shows one that ends the journey in a dialog
 * that cannot be dismissed by a back press.
 */
class BasketErrorAction(private val error: Throwable, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        val activity = view as BillMainActivity
        val message = error.message ?: activity.getString(R.string.error_data)
        when (kind) {
            15 -> activity.showMessage(message)
            16 -> activity.showRestErrorDialog(message)
            else -> throw IllegalArgumentException("Unknown bill error action $kind")
        }
    }
}
