package analytics

import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics of a log-in attempt; [credentialType] is the kind of credential used ("email" or
 * "phone") and goes out as the login method.
 */
object LoginAnalytics {

    @JvmStatic
    fun loginStarted(credentialType: String) {
        AnalyticsTracker.logEvent("Login_Started", FirebaseAnalytics.Param.METHOD to credentialType)
    }

    /** Sent as Firebase's standard login event. */
    @JvmStatic
    fun loginSucceeded(credentialType: String) {
        AnalyticsTracker.logEvent(FirebaseAnalytics.Event.LOGIN, FirebaseAnalytics.Param.METHOD to credentialType)
    }

    @JvmStatic
    fun loginFailed(credentialType: String) {
        AnalyticsTracker.logEvent("Login_Failed", FirebaseAnalytics.Param.METHOD to credentialType)
    }
}
