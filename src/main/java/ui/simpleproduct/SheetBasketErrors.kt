package ui.simpleproduct

import app.analytics.ResourceManager
import app.dialogs.DialogType
import app.ui.BaseBottomSheet
import app.util.DialogFactory
import basketview.BasketErrorView
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.elnono.tenants.tenantname.R
import types.OrderScenario

/**
 * Shows on [bottomSheet], as a dialog, why a product could not be added to the basket: the
 * bottom-sheet counterpart of app.preorder2.DialogBasketErrors.
 */
class SheetBasketErrors(
    private val resourceManager: ResourceManager,
    private val bottomSheet: BaseBottomSheet<*>
) : BasketErrorView {

    override fun showProductUnavailable() = bottomSheet.showError(resourceManager.getString(R.string.product_unavailable))

    override fun showTooFewModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

    override fun showTooManyModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

    override fun showLocationClosed(scenario: OrderScenario) = showTypedDialog(
        if (scenario == OrderScenario.PREORDER) DialogType.DIALOG_PREORDER_LOCATION_CLOSED_WARNING
        else DialogType.DIALOG_OTT_LOCATION_CLOSED_WARNING
    )

    override fun showOrderingNotAvailable() = showTypedDialog(DialogType.DIALOG_ORDERING_DISABLED)

    /** A dialog of [type] with the title, text and button the type gives it, queued while the sheet can't show it. */
    private fun showTypedDialog(type: DialogType) = bottomSheet.showOrQueueDialog(DialogFactory.create(type, null, null, null))
}
