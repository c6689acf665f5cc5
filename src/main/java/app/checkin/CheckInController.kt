package app.checkin

/** Runs the home screen's check-in and table-ordering flows; the module action handler does it. */
typealias CheckInController = app.home2.ModuleActionHandler
