package app.util

import app.analytics.TenantConfig
import app.error.handling.CurrencyFormatter
import app.error.handling.DecimalFormatter
import com.dorvono.peppersdk.model.api.LoyaltyBalanceResponse
import com.dorvono.peppersdk.model.locations.Location
import java.util.regex.Pattern

/**
 * The members of [AppUtils] that the app calls: VIP code lookup in a location's zones, loyalty
 * balance labels and distance text. The library internals that R8 merged into the same class
 * stay in AppUtils.kt, which is not built.
 */
abstract class AppUtils {

    companion object {
        /**
         * Returns the key of the first rule list that matches vipCode. Returns null when vipCode
         * is null, not an integer, or matches nothing.
         */
        fun findKeyByValue(location: Location, vipCode: String?): String? {
            val targetCode = vipCode?.toIntOrNull() ?: return null

            location.zones?.forEach { (key, rulesList) ->
                rulesList.any { rule ->
                    val isMatch = when (rule.size) {
                        // A one-element rule is an exact code. A non-numeric element becomes null
                        // and never matches.
                        1 -> {
                            val code = rule[0].toIntOrNull()
                            code == targetCode
                        }

                        // A two-element rule is an inclusive range, e.g. ["100", "199"] matches
                        // 150 and 199. An unparsable bound becomes Int.MIN_VALUE: as the lower
                        // bound it leaves the range open below, and as the upper bound it shrinks
                        // the range to at most Int.MIN_VALUE. If from is greater than to, the
                        // range is empty.
                        2 -> {
                            val from = rule[0].toIntOrNull() ?: Int.MIN_VALUE
                            val to = rule[1].toIntOrNull() ?: Int.MIN_VALUE
                            val range = from..to
                            targetCode in range
                        }

                        else -> false
                    }
                    // This non-local return leaves findKeyByValue itself, so the first matching
                    // key in the map's iteration order wins.
                    if (isMatch) return key
                    false
                }
            }
            return null
        }

        /**
         * A null or blank label returns "" before any balance is read.
         */
        fun formatBalance(
            configDataManager: TenantConfig,
            label: String?,
            offerRecord: LoyaltyBalanceResponse?
        ): String {
            if (label.isNullOrBlank()) {
                return ""
            }

            // With no record, balance is 0.0 and the type is null, so the text is "0" and the
            // plural suffix applies.
            val balance = offerRecord?.balance ?: 0.0

            val balanceStr = when (offerRecord?.typeCode) {
                // Type codes as read by LoyaltyBalanceResponse.getTypeCode: 1 POINTS, 2 MU
                // (monetary units), 3 FMU (fractional monetary units, e.g. pence).
                // Points are truncated, not rounded: 2.9 shows as "2".
                1 -> {
                    balance.toInt().toString()
                }

                2 -> {
                    CurrencyFormatter.formatCurrency(configDataManager, balance)
                }

                // Fractional units are divided by 100 before formatting, e.g. a balance of 250.0
                // is formatted as 2.5.
                3 -> {
                    CurrencyFormatter.formatCurrency(configDataManager, balance / 100)
                }

                else -> "0"
            }

            // This should replace the placeholder with the actual balance value.
            var formattedLabel = label.replace("{{balance}}", balanceStr)

            // Pluralizing: if balance is 1, use the singular form, otherwise add the plural suffix.
            val shownBalance = if (offerRecord?.typeCode == 3) balance / 100 else balance
            formattedLabel = formattedLabel.replace(Pattern.compile("\\{\\{s\\}\\}").toRegex(), if (shownBalance.toInt() == 1) "" else "s")
            // Same singular rule for the upper-case placeholder. The test uses the truncated
            // balance, so 1.9 counts as singular.
            formattedLabel = formattedLabel.replace(Pattern.compile("\\{\\{S\\}\\}").toRegex(), if (shownBalance.toInt() == 1) "" else "S")

            return formattedLabel
        }

        fun formatMiles(distance: Double): String {
            // Distance is in kilometres, as in formatKilometers. 0.1609 km is 0.1 mile. Below that
            // it switches to feet at 3281 per km, e.g. 0.1 km gives 328 feet.
            return if (distance >= .1609) {
                "${DecimalFormatter.formatWithDigits(distance / 1.609, 2)} mi"
            } else {
                "${DecimalFormatter.formatWithDigits(distance * 3281, 0)} feet"
            }
        }

        fun formatKilometers(distance: Double): String {
            return if (distance >= 1.0) {
                "${DecimalFormatter.formatWithDigits(distance, 2)} km"
            } else {
                "${DecimalFormatter.formatWithDigits(distance * 1000, 0)} m"
            }
        }

        fun formatDistance(configDataManager: TenantConfig, distance: Double): String {
            // Any unit other than "mi", including null, falls through to kilometres.
            val unit = configDataManager.tenantSettings?.regionSettings?.distanceUnit
            return when (unit) {
                "mi" -> formatMiles(distance)
                "km" -> formatKilometers(distance)
                else -> formatKilometers(distance)  // default to km if no region setting
            }
        }
    
        /**
         * The Parcelable extra [name] of [intent], read back through [creator]; null when the
         * intent has no such extra.
         */
        @JvmStatic
        fun <T : android.os.Parcelable> readParcelableExtra(
            intent: android.content.Intent,
            name: String,
            creator: android.os.Parcelable.Creator<T>
        ): T? {
            val extras = intent.extras ?: return null
            // Written to a parcel and read back with the creator, so the value comes out as T
            // whatever class loader the extras were unparcelled with.
            val value = extras.get(name) as? android.os.Parcelable ?: return null
            val parcel = android.os.Parcel.obtain()
            return try {
                value.writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                creator.createFromParcel(parcel)
            } finally {
                parcel.recycle()
            }
        }
    }
}
