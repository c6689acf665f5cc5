package app.tipping

/**
 * How tip amounts are given, by the backend's name in [value]: as an amount of money or as a
 * percentage of the bill. Names the app does not know map to [UNKNOWN].
 */
enum class TipScheme(val value: String?) {
    VALUE("ABSOLUTE"),
    PERCENT("PERCENTAGE"),
    UNKNOWN(null);

    companion object {
        /** The same scheme as [VALUE], by the backend's name for it. */
        val ABSOLUTE: TipScheme get() = VALUE

        fun fromValue(value: String?): TipScheme =
            entries.firstOrNull { it.value != null && it.value == value } ?: UNKNOWN
    }
}
