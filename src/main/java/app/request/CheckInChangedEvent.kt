package app.request

import com.dorvono.peppersdk.model.checkin.CheckIn

/**
 * Posted on the event bus when the user's current check-in changes: [checkIn] is the new one, or
 * null after a check-out.
 */
class CheckInChangedEvent(val checkIn: CheckIn?)
