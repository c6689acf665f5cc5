/*
 * Logs an analytics event when the app goes to the background during sign-up, choosing the event
 * by the kind of step in formState.userInfo. Only the MainForm step attaches parameters, built
 * from formState.buildParams() and spread into logEvent.
 */
package checkin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsTracker
import auth.signup.state.MainForm
import auth.signup.state.SecondaryCredential
import auth.signup.state.SignUpCompleted
import auth.signup.state.SignUpDateStep
import auth.signup.state.Unknown

class AppBackgroundObserver(val formState: SignUpFormState) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        when (val userInfo = formState.userInfo) {
            is MainForm -> {
                val params = formState.buildParams()
                AnalyticsTracker.logEvent("Registration_App_Backgrounded", *params.toTypedArray())
            }
            SignUpCompleted -> AnalyticsTracker.logEvent("Activation_App_Backgrounded")
            is SignUpDateStep -> AnalyticsTracker.logEvent("PreLogin_DOB_App_Backgrounded")
            // The Unknown, null and SecondaryCredential steps log nothing.
            Unknown -> Unit
            null, SecondaryCredential -> Unit
        }
    }
}
