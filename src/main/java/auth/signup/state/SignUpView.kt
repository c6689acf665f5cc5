package auth.signup.state

/** The sign-up screen as the sign-up callbacks address it: the same contract the activity implements. */
typealias SignUpView = SignUpActivityContract
