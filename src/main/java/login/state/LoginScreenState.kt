package login.state

import android.os.Parcelable

/** Step of the log-in screen: [Undefined], [LoginForm] or [VerifiedLogin]; kept across recreation. */
sealed interface LoginScreenState : Parcelable
