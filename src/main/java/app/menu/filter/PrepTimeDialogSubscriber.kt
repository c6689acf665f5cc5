/*
 * Shows a prep-time confirmation dialog when a Single is subscribed and leaves completion of that
 * Single to the dialog. The hint text is built from the product name and the tenant's pre-order
 * ready period, with each bound shifted by the padding. The two buttons get
 * SingleEmitterClickListener with codes 10 and 9, disposal runs DialogCancelAction with 2, and a
 * failure to show becomes an error.
 */
package app.menu.filter

import androidx.fragment.app.FragmentManager

import com.elnono.tenants.tenantname.R
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.flow.DialogCancelAction
import app.checkout.flow.SingleEmitterClickListener
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.placeholder.Placeholder
import app.session.Product
import app.util.DialogFactory
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Shows the prep-time confirmation dialog and resolves the Single through its buttons, or with
 * an error when the dialog cannot be shown.
 */
class PrepTimeDialogSubscriber(
    private val resources: ResourceManager,
    private val product: Product,
    private val settingsProvider: TenantConfig,
    private val prepTimePadding: Int,
    private val fragmentManager: FragmentManager
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        // From and to add prepTimePadding to the ready period bounds, and a missing setting counts
        // as 0: start 10, end 20 and padding 5 give 15 and 25.
        val productNotAvailableToOrderInTimeDialog =
            DialogFactory.createDialog(
                DialogType.DIALOG_PREORDER_PREP_TIME_CONFIRMATION,
                null, null, resources.getString(
                    R.string.product_not_available_to_order_in_time_dialog_hint,
                    Placeholder("product", product.displayName ?: product.name),
                    Placeholder("from", ((settingsProvider.currentSettings?.preOrderSettings?.readyPeriodStart ?: 0) + prepTimePadding).toString()),
                    Placeholder("to", ((settingsProvider.currentSettings?.preOrderSettings?.readyPeriodEnd ?: 0) + prepTimePadding).toString()),
                    Placeholder("prepTimePadding", prepTimePadding.toString())
                )
            )
        // The user cannot dismiss it without a button.
        productNotAvailableToOrderInTimeDialog.isCancelable = false
        productNotAvailableToOrderInTimeDialog.buttonOneListener =
            SingleEmitterClickListener(emitter, 10)
        productNotAvailableToOrderInTimeDialog.buttonTwoListener = SingleEmitterClickListener(emitter, 9)
        // Disposing the Single runs this action on the dialog.
        emitter.setCancellable(
            DialogCancelAction(
                productNotAvailableToOrderInTimeDialog, 2
            )
        )

        // An IllegalStateException from show is passed to the Single as an error.
        try {
            productNotAvailableToOrderInTimeDialog.show(fragmentManager, "dialog")
        } catch (e: IllegalStateException) {
            // tryOnError does not send the error to the global handler if the Single has already
            // terminated.
            emitter.tryOnError(e)
        }
    }
}
