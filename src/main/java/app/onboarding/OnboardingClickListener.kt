package app.onboarding

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import checkin.signIn
import com.elnono.tenants.tenantname.features.auth.login.main.LoginActivity
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import io.reactivex.Single
import retrofit2.Response

/**
 * This class handles button click events
 *
 * @param fragment the fragment the click event will be handled from
 * @param type determines behavior of the event
 *
 * type 0 = google sign in
 * type 1 = start sign up process
 * type 2 = start the login activity
 * type 3 = skips auth and goes directly to main
 */
class OnboardingClickListener(
    private val fragment: OnboardingFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                // Unchecked cast; this branch requires the fragment's presenter to be a
                // GoogleLoginViewModel.
                val model = fragment.presenter as GoogleLoginViewModel
                val pairWithInstanceId = GoogleSignInAction(model, 0)
                val login = GoogleSignInAction(model, 1)
                val onResponse = GoogleSignInAction(model, 2)
                val onError = GoogleSignInAction(model, 3)
                // The sign-in result is paired with the instance id, then logged in; if signIn()
                // completes empty, neither onResponse nor onError runs.
                val disposable = model.googleLoginManager.signIn()
                    .flatMapSingleElement { signInResult: String ->
                        pairWithInstanceId(signInResult) as Single<Pair<String, String>>
                    }
                    .flatMapSingleElement { details: Pair<String, String> ->
                        login(details) as Single<Response<*>>
                    }
                    .subscribe({ response -> onResponse(response) }) { throwable: Throwable ->
                        onError(throwable)
                    }
                model.disposables.add(disposable)
            }
            1 -> {
                // Start sign up process
                AnalyticsTracker.logEvent("Onboarding_User_Sign_Up_Tapped")
                SignUpActivity.start(fragment.navigator.activity, null)
            }
            2 -> {
                // Start Sign in activity
                AnalyticsTracker.logEvent("Onboarding_User_Log_In_Tapped")
                val activity = fragment.navigator.activity
                // The scene transition options let shared elements animate into LoginActivity.
                activity.startActivity(
                    Intent(activity, LoginActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
            }
            else -> {
                // Skip auth
                AnalyticsTracker.logEvent("Onboarding_User_Skipped_Auth")
                // The launching intent's extras are passed on so main can use them. Onboarding
                // then finishes, so back does not return here.
                fragment.navigator.openMain(fragment.requireActivity().intent.extras)
                fragment.requireActivity().finish()
            }
        }
    }

}
