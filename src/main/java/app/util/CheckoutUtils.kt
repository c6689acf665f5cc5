package app.util

import analytics.ItemsSummary
import analytics.summarize
import app.analytics.TenantConfig
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import com.dorvono.peppersdk.model.order.OrderV4Item

/** Helpers the checkout screens share for their dialogs and analytics. */
object CheckoutUtils {

    /** A checkout dialog of [type]; [imageUrl] adds an image above the [title] and [message]. */
    @JvmStatic
    fun createDialog(type: DialogType, imageUrl: String?, title: CharSequence?, message: CharSequence?): CustomDialogFragment =
        DialogFactory.createDialog(type, imageUrl, title, message)

    /**
     * The analytics summary of the cart [products] (order items): currency, total value and one
     * item entry each. Entries that are not order items are left out.
     */
    @JvmStatic
    fun buildCartSummary(products: List<Any>, configDataManager: TenantConfig): ItemsSummary =
        products.filterIsInstance<OrderV4Item>().summarize(configDataManager)
}
