package actions

/** The error callbacks of the sign-up steps (e.g. 9: a failed date-of-birth update), by case. */
typealias ErrorCallback = app.checkout.flow.DispatchFunction
