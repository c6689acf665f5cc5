package checkout

import app.analytics.TenantConfig
import app.error.handling.CurrencyFormatter

/** This amount in the tenant's currency, as the checkout rows show it. */
fun Double.formatCurrency(configDataManager: TenantConfig): String =
    CurrencyFormatter.formatCurrency(configDataManager, this)

/** The corner radius of the theme's cards and buttons in pixels; 0 when corners are not rounded. */
val app.theme.ThemeTinter.cornerRadius: Float
    get() = getCornerRadius()
