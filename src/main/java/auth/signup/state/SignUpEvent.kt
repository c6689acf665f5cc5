package auth.signup.state

import android.app.Activity

/**
 * Run on the sign-up screen by the sign-up flow; [kind] picks what happens. Kind 5: the screen was
 * opened to resume a pending account whose credential this tenant does not accept, so there is no
 * account to activate and the sign-up closes.
 */
class SignUpEvent(private val kind: Int) : Function1<SignUpView, Unit> {

    override fun invoke(view: SignUpView) {
        when (kind) {
            5 -> (view as Activity).finishAfterTransition()
            else -> throw IllegalArgumentException("Unknown sign-up event $kind")
        }
    }
}
