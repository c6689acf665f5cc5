package auth.signup.state

/** The sign-up activity, as the callbacks of the sign-up flow know it; the view of its presenter. */
interface SignUpActivityContract : app.ui.ScreenHost
