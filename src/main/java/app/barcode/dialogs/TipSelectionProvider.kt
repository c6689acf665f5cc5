package app.barcode.dialogs

import com.dorvono.peppersdk.model.settings.TippingSettings

/** A screen that offers the tenant's configured tip values to pick from. */
interface TipSelectionProvider {
    val tipSettings: TippingSettings
}
