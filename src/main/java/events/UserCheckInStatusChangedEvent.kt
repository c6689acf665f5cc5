package events

import com.dorvono.peppersdk.model.checkin.CheckIn

/** Posted when the user's check-ins change; [checkInList] holds the current ones. */
class UserCheckInStatusChangedEvent(val checkInList: List<CheckIn>)
