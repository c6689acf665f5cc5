package auth.signup.state

/** The app's error consumer under the name the sign-up screens use. */
typealias ErrorConsumer = app.bill.ui.ErrorConsumer
