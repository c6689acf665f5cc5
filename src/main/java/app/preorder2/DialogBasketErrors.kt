package app.preorder2

import app.dialogs.DialogType
import app.ui.BaseFragment
import app.util.DialogFactory
import basketview.BasketErrorView
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.elnono.tenants.tenantname.R
import types.OrderScenario

/** Shows on [fragment]'s screen, as a dialog, why a product could not be added to the basket. */
class DialogBasketErrors(private val fragment: BaseFragment<*, *, *>) : BasketErrorView {

    override fun showProductUnavailable() = fragment.showErrorDialog(fragment.getString(R.string.product_unavailable))

    override fun showTooFewModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

    override fun showTooManyModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

    override fun showLocationClosed(scenario: OrderScenario) = showTypedDialog(
        if (scenario == OrderScenario.PREORDER) DialogType.DIALOG_PREORDER_LOCATION_CLOSED_WARNING
        else DialogType.DIALOG_OTT_LOCATION_CLOSED_WARNING
    )

    override fun showOrderingNotAvailable() = showTypedDialog(DialogType.DIALOG_ORDERING_DISABLED)

    /** A dialog of [type] with the title, text and button the type gives it. */
    private fun showTypedDialog(type: DialogType) = fragment.showDialogSafely(DialogFactory.create(type, null, null, null))
}
