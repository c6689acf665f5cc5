package app.menu.filter

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import java.util.Date

/** Formats a chosen pre-order timeslot for messages. */
object TimeslotFormatter {
    private const val MINUTE_MS = 60_000L

    /**
     * The day and time range of [timeslot], moved later by [offsetMinutes] of preparation time,
     * e.g. "Mon 12 Jun 12:15 - 12:30". [config] is the tenant the slot belongs to.
     */
    @JvmStatic
    fun format(timeslot: DeliveryOption, resources: ResourceManager, config: TenantConfig, offsetMinutes: Int): String {
        val shift = offsetMinutes * MINUTE_MS
        return OrderHelper.formatTimeSlot(
            Date(timeslot.start.timeInMillis + shift),
            Date(timeslot.end.timeInMillis + shift),
            resources,
        )
    }
}
