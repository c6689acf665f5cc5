package checkin

import com.dorvono.peppersdk.model.checkin.CheckIn

/**
 * A check-in state: [checkIn] was just created, and the location it was made at is still to be
 * loaded before the user is checked in there.
 */
data class CreatedCheckIn(val checkIn: CheckIn)
