package app.analytics

/**
 * How the tenant's default tips are given, by the backend's scheme name in [value]: an amount of
 * money or a percentage of the bill. A missing or unknown scheme is [UNDEFINED].
 */
enum class TipMode(val value: String) {
    ABSOLUTE("ABSOLUTE"),
    PERCENTAGE("PERCENTAGE"),
    UNDEFINED("UNDEFINED"),
}
