package app.errors

/** Shows a captured error on the screen it is invoked with; the sign-up flow's name for it. */
typealias ErrorViewAction = app.checkout.flow.ErrorHandlerFunction
