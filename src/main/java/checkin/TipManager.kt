package checkin

import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import com.dorvono.peppersdk.model.settings.TenantSettings
import com.dorvono.peppersdk.model.settings.TippingSettings
import com.dorvono.peppersdk.model.users.Tip
import app.error.handling.CurrencyFormatter
import io.reactivex.Completable
import types.OrderScenario
import app.tipping.TipScheme
import util.roundToTwoDecimals
import java.text.NumberFormat
import com.dorvono.peppersdk.model.users.User
import payments.PaymentScheme

class TipManager(
        private val storageHelper: UserPrefsStore,
        private val configDataManager: TenantConfig
) {

    var tipSource: OrderScenario? = null

    /** The tenant settings the tip options come from. */
    val configManager: TenantConfig get() = configDataManager

    private val numberFormat = lazy { NumberFormat.getPercentInstance().apply { maximumFractionDigits = 2 } }

    // The source stays selected until the returned Completable is disposed
    fun selectTipSource(source: OrderScenario): Completable = if (tipSource == source) {
        Completable.complete()
    } else {
        // Subscribing sets the source, and disposal or error resets it to null. When the source is
        // already selected, this completes at once and leaves ownership with the earlier
        // subscription.
        Completable.complete()
                .andThen(Completable.fromAction { tipSource = source })
                .andThen(Completable.never())
                .doFinally { tipSource = null }
    }

    fun formatAmount(scheme: TipScheme?, amount: Double): String = when (scheme) {
        TipScheme.VALUE -> CurrencyFormatter.instance.formatCurrencyWithCode(
                configDataManager.currencyCode, amount)
        // Percent tips are stored as whole numbers. For example, 12.5 becomes 0.125 and prints as
        // "12.5%" in an English locale.
        TipScheme.PERCENT -> numberFormat.value.format(amount / 100)
        else -> ""
    }

    fun formatTip(tip: Tip?): String = tip?.run { formatAmount(schemeKind, amount) } ?: ""

    fun getTipAmount(): Double = if (isTippingEnabled()) {
        with(getUserTip()) {
            // A stored tip is kept only if its scheme matches the current one and its amount is
            // one of the offered values. Otherwise the default index is used, which throws if the
            // list is empty or the index is out of range.
            if (this != null && schemeKind == getTipScheme() && getTipAmounts().contains(amount)) {
                amount
            } else {
                getTipAmounts()[getDefaultTipIndex()]
            }
        }
    } else 0.0

    // Scenario-specific tipping settings; any other source uses the general ones
    private fun tippingSettingsFor(settings: TenantSettings?): TippingSettings? =
            when (tipSource) {
                OrderScenario.PREORDER -> settings?.tippingPreOrderSettings
                OrderScenario.ORDER_TO_TABLE -> settings?.tippingOTTSettings
                OrderScenario.TABLE -> settings?.tippingPATSettings
                OrderScenario.TAB -> settings?.tippingTabSettings
                else -> settings?.tippingSettings
            }

    fun getDefaultTipIndex(): Int {
        val tippingSettings = tippingSettingsFor(configDataManager.getCurrentSettings())
        // A missing scenario value falls back to the general settings, then to 0.
        return tippingSettings?.defaultValue
                ?: configDataManager.getCurrentSettings()?.tippingSettings?.defaultValue ?: 0
    }

    fun getTipAmounts(): List<Double> {
        val tippingSettings = tippingSettingsFor(configDataManager.getCurrentSettings())
        @Suppress("UNCHECKED_CAST")
        return (tippingSettings?.values
                ?: configDataManager.getCurrentSettings()?.tippingSettings?.values ?: emptyList<Double>()) as List<Double>
    }

    fun calculateTip(amount: Double, percent: Double, tipScheme: TipScheme): Double =
            if (!isTippingEnabled()) {
                0.0
            } else {
                when (tipScheme) {
                    TipScheme.VALUE -> amount
                    // For example, 15 percent of 42.50 gives 6.375 before rounding to two
                    // decimals.
                    TipScheme.PERCENT -> roundToTwoDecimals(percent / 100 * amount)
                    else -> 0.0
                }
            }

    /** [calculateTip] for a tip whose scheme comes as the SDK's [PaymentScheme]. */
    fun calculateTip(amount: Double, percent: Double, paymentScheme: PaymentScheme?): Double =
        calculateTip(
            amount,
            percent,
            when (paymentScheme) {
                PaymentScheme.PERCENT -> TipScheme.PERCENT
                PaymentScheme.VALUE -> TipScheme.VALUE
                else -> TipScheme.UNKNOWN
            }
        )

    fun getTipScheme(): TipScheme {
        val tippingSettings = tippingSettingsFor(configDataManager.getCurrentSettings())
        // The scheme may be null in both settings objects; fromValue then gets null.
        return TipScheme.fromValue(tippingSettings?.scheme
                ?: configDataManager.getCurrentSettings()?.tippingSettings?.scheme)
    }

    /** The SDK's scheme of the offered tip amounts ([getTipAmounts]); null when none is set. */
    fun getTipPaymentScheme(): PaymentScheme? = when (getTipScheme()) {
        TipScheme.PERCENT -> PaymentScheme.PERCENT
        TipScheme.VALUE -> PaymentScheme.VALUE
        else -> null
    }

    fun getUserTip(): Tip? = if (isTippingEnabled()) {
        storageHelper.readUser()?.takeIf { it.isDefaultTipEnabled }?.defaultTip
    } else null

    /**
     * Unlike getUserTip, this ignores isDefaultTipEnabled and whether tipping is enabled.
     */
    fun hasUserTip(): Boolean = storageHelper.readUser()?.defaultTip?.let {
        it.schemeKind == getTipScheme() && getTipAmounts().contains(it.amount)
    } ?: false

    /** [isTipChanged] for a tip whose scheme is given as the order carries it. */
    fun isTipChanged(scheme: PaymentScheme?, amount: Double): Boolean =
            isTipChanged(when (scheme) {
                PaymentScheme.PERCENT -> TipScheme.PERCENT
                PaymentScheme.VALUE -> TipScheme.VALUE
                else -> TipScheme.UNKNOWN
            }, amount)

    /** The user's saved default tip, whether or not tipping is on; null when none is saved. */
    val defaultTip: Tip?
        get() = storageHelper.readUser()?.defaultTip

    fun isTipChanged(scheme: TipScheme, amount: Double): Boolean =
            scheme != getTipScheme() || !getTipAmounts().contains(amount)

    /**
     * tipSource is null while no source is selected.
     */
    fun isTippingEnabled() = configDataManager.isTippingEnabled(tipSource)

    /** The tip's scheme as a [TipScheme]; a scheme the app does not know is UNKNOWN. */
    private val Tip.schemeKind: TipScheme
        get() = when (scheme) {
            PaymentScheme.PERCENT -> TipScheme.PERCENT
            PaymentScheme.VALUE -> TipScheme.VALUE
            else -> TipScheme.UNKNOWN
        }

    /** The tip to offer, as [getTipAmount] gives it. */
    @get:JvmName("currentTipAmount")
    val tipAmount: Double
        get() = getTipAmount()

    /** The tip scheme in force, as [getTipScheme] gives it. */
    @get:JvmName("currentTipScheme")
    val tipScheme: TipScheme
        get() = getTipScheme()

    /** A user's saved default tip applies whenever one is saved. */
    private val User.isDefaultTipEnabled: Boolean
        get() = defaultTip != null

    private fun UserPrefsStore.readUser(): User? = getUser()

    private fun TenantConfig.getCurrentSettings(): TenantSettings? = currentSettings

    private val CurrencyFormatter.instance: CurrencyFormatter
        get() = this

    /** [tip] as the checkout shows it; the same text as [formatTip]. */
    fun format(tip: Tip?): String = formatTip(tip)
}
