package app.util2

/**
 * How a poll runs: the first tick after [initialDelayMillis], then one every [intervalMillis];
 * [maxTicks] ends it after that many ticks, or never when null.
 */
data class PollingConfig(
    val initialDelayMillis: Long,
    val intervalMillis: Long,
    val maxTicks: Int?,
)
