package services

/** The application graph's controller of the user's open tab (binding 0). */
typealias AppController = checkin.TabTrackingManager
