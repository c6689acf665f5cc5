package app.error.handling

import app.analytics.TenantConfig
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/**
 * Utility object for formatting currency values.
 *
 * The formatter uses a [NumberFormat] currency instance with fixed fraction digits
 * to keep a two-decimal precision.
 *
 * Rounding is performed using [RoundingMode.HALF_EVEN].
 */
object CurrencyFormatter {
    /**
     * One shared instance using the default locale at initialization; each call changes its
     * currency, so calls must not run concurrently.
     */
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance().apply {
        roundingMode = RoundingMode.HALF_EVEN
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    /**
     * Formats a numeric value as a currency string using the specified currency code.
     *
     * The maximum fraction digits are reset to two if they were changed.
     *
     * @param currencyCode ISO currency code (e.g. `"USD"`, `"EUR"`, `"GBP"`)
     * @param amount The numeric value to format.
     *
     * @return A formatted currency string for the given currency.
     */
    fun formatCurrencyWithCode(
        currencyCode: String,
        amount: Double
    ): String {
        // An unknown code makes Currency.getInstance throw IllegalArgumentException.
        val newRegion = Currency.getInstance(currencyCode)
        currencyFormat.currency = newRegion

        // Keep the maximum fraction digits at two
        if (currencyFormat.maximumFractionDigits != 2) {
            currencyFormat.maximumFractionDigits = 2
        }

        // HALF_EVEN rounds ties to the even digit: 0.125 gives 0.12 and 0.375 gives 0.38.
        // The amount is rounded as written (its shortest decimal), as the order's totals are
        // (AppUtils.roundToTwoDecimals), so 9.025 reads 9.02 where it is charged as 9.02.
        return currencyFormat.format(java.math.BigDecimal.valueOf(amount))
    }

    /**
     * Formats a numeric value using the currency code of the given [TenantConfig].
     *
     * This method is a convenience wrapper around [formatCurrencyWithCode].
     *
     * @param configDataManager Configuration manager providing the currency code.
     * @param amount The numeric amount to format.
     *
     * @return A formatted currency string.
     */
    fun formatCurrency(configDataManager: TenantConfig, amount: Double): String {
        // The tenant's currencyCode is used as the ISO currency code.
        return formatCurrencyWithCode(configDataManager.currencyCode, amount)
    }

    /** This formatter, for callers that reach it as an instance. */
    @JvmStatic
    val instance: CurrencyFormatter
        get() = this

    /** [formatCurrency] under the name its callers use. */
    fun format(configDataManager: TenantConfig, amount: Double): String =
        formatCurrency(configDataManager, amount)

    /** [formatCurrencyWithCode] under the name its callers use. */
    fun format(currencyCode: String, amount: Double): String =
        formatCurrencyWithCode(currencyCode, amount)
}
