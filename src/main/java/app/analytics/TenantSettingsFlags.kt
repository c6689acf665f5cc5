package app.analytics

import com.dorvono.peppersdk.model.settings.TenantSettings

/** The scheme of the tenant's default tipping settings, e.g. "PERCENTAGE"; null when none is set. */
val TenantSettings.tipMode: String?
    get() = tippingSettings?.scheme

/** Tipping on order-to-table orders; null when the tenant does not set it per scenario. */
val TenantSettings.isTippingOTTEnabled: Boolean?
    get() = tippingOTTEnabled

/** Tipping on pay-at-table; null when the tenant does not set it per scenario. */
val TenantSettings.isTippingPATEnabled: Boolean?
    get() = tippingPATEnabled

/** Tipping on tabs; null when the tenant does not set it per scenario. */
val TenantSettings.isTippingTabEnabled: Boolean?
    get() = tippingTabEnabled

/** Tipping on pre-orders; null when the tenant does not set it per scenario. */
val TenantSettings.isTippingPreOrderEnabled: Boolean?
    get() = tippingPreOrderEnabled
