package helpers

import checkin.CheckInManager

/** Asks for the location permission that a check-in needs: the check-in manager. */
typealias LocationPermissionHelper = CheckInManager
