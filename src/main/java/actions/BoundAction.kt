package actions

/** The bound screen actions (opening the country picker, the phone hint and others), by kind. */
typealias BoundAction = app.preferences2.ActionDispatcher
