package app.awards.redeem

/** The view side of the physical stamp award screen, as its presenter's callbacks see it. */
typealias PhysicalStampAwardView = Callback
