package app.request

/** The check-in change as the location screens subscribe to it: a null check-in is a check-out. */
typealias CheckOutEvent = CheckInChangedEvent
