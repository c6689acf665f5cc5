package app.util

import app.analytics.TenantConfig
import app.error.handling.CurrencyFormatter
import com.dorvono.peppersdk.model.awards.Award
import java.util.regex.Pattern
import wallet.model.LoyaltyProgramType

/**
 * Fills the award placeholders of a visualisation text (title, subtitle) with the award's counts.
 * Without an award every count is 0, so a ticker that shows the text first without and then with
 * the award rolls its digits from 0 up to the real values.
 */
object AwardTextFormatter {

    /**
     * Replaces {{points}} (available points), {{units}} (whole redemption units), {{remainder}}
     * (points left after whole units), {{redemption}} (points per unit) and {{value}} (the
     * award's worth: currency for pseudo-currency awards, units otherwise), then {{s}} and {{S}}
     * with the plural suffix for the available points. A null text gives "".
     */
    fun formatAwardTypes(award: Award?, text: String?, tenantConfig: TenantConfig): String {
        if (text == null) return ""
        val available = award?.availablePoints ?: 0
        val value = when (award?.awardType) {
            LoyaltyProgramType.PSEUDO_CURRENCY ->
                CurrencyFormatter.formatCurrency(tenantConfig, award.pointsValue)
            else -> (award?.pointsValue ?: 0.0).toInt().toString()
        }
        var formatted = text
            .replace("{{points}}", available.toString())
            .replace("{{units}}", (award?.redemptionUnits ?: 0).toString())
            .replace("{{remainder}}", (award?.remainderPoints ?: 0).toString())
            .replace("{{redemption}}", (award?.redemption ?: 0).toString())
            .replace("{{value}}", value)
        formatted = formatted.replace(
            Pattern.compile("\\{\\{s\\}\\}").toRegex(), if (available == 1) "" else "s"
        )
        formatted = formatted.replace(
            Pattern.compile("\\{\\{S\\}\\}").toRegex(), if (available == 1) "" else "S"
        )
        return formatted
    }
}
