package app.userdetails

/** The user details screen as the error handlers address it: it shows their message dialogs. */
typealias ErrorScreenAction = UserDetailsFragment
