package app.onboarding

import app.analytics.AnalyticsTracker
import app.api.UsersApi
import app.callbacks.DispatchingFunction
import app.callbacks.SwitchFunction1
import app.checkout.bill.BrowserLauncher
import app.error.handling.ErrorHandler
import app.locations2.ResponseFunction
import app.rx.SingleTransformers
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.users.UserLoginGoogleSSOBody
import retrofit2.Response
import io.reactivex.SingleTransformer

/**
 * This class handles all of our google sign in events such as handling sdk calls
 *
 * @param viewModel the GoogleLoginViewModel to perform handling in
 * @param type determines behavior of the event
 *
 * type 0 = pairs the sign in result with the instance id
 * type 1 = logs in with google through the users api
 * type 2 = if code 201 => Google Sign-Up
 *          if code 200 => Google Login
 * type 3 = handles a failed login
 * type 4 = displays the failed sso error dialog box to the user
 */
class GoogleSignInAction(private val viewModel: GoogleLoginViewModel, private val type: Int) : Function1<Any?,Any?> {
    /**
     * Input and result depend on type. Type 0 maps a String to a Single of a pair, and type 1 maps
     * that pair to a login Single. Types 2 to 4 act by side effect and return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when(type) {
            0 -> {
                val signInResult = p1 as String
                // The pair is (instanceId, signInResult), and type 1 destructures it in that
                // order.
                return viewModel.instanceIdManager.instanceIdSingle()
                    .map { instanceId -> Pair(instanceId, signInResult) }
            }
            1 -> {
                    val (instanceId, signInResult) = p1 as Pair<String, String>
                    // The loading dialog is created before the request and tied to it through
                    // dialogTransformer.
                    val message = viewModel.loadingManager.createDialog(R.string.loading_modal_msg)
                    val sdkHelper = viewModel.sdkHelper
                    // The login response is handled on success before the retry and dialog steps
                    // are applied.
                    return sdkHelper.retrofit.create(UsersApi::class.java)
                        .loginWithGoogleSso(instanceId, UserLoginGoogleSSOBody(signInResult))
                        .flatMap(ResponseFunction(11))
                        .compose(SingleTransformers.DEFAULT)
                        .doOnSuccess { response -> sdkHelper.handleLoginResponse(response) }
                        .compose(ErrorHandler.singleRetry(sdkHelper.retryPolicy))
                        .compose(ErrorHandler.dialogTransformer(message) as SingleTransformer<Any?, Any?>)
            }
            2 -> {
                val code = (p1 as Response<*>).code()
                // Codes other than 201 and 200 fall through and do nothing.
                when (code){
                    201 -> {
                        AnalyticsTracker.logSignUpSuccess("google", false, false)
                        viewModel.dispatch(SwitchFunction1(28))
                        return Unit
                    }
                    200 -> {
                        AnalyticsTracker.logLogin("google")
                        viewModel.dispatch(SwitchFunction1(29))
                        return Unit
                    }
                }
            }
            3 -> {
                val throwable = p1 as Throwable
                // A 401 shows the SSO failure dialog; every other error goes to the generic
                // handler.
                if (throwable is RestError && throwable.statusCode == 401){
                    // Type 4 expects an OnboardingFragment as its argument when dispatched.
                    viewModel.dispatch(GoogleSignInAction(viewModel,4))
                }else{
                    viewModel.dispatch(DispatchingFunction(7, throwable, viewModel))
                }
                return Unit
            }
            else -> {
                val fragment = p1 as OnboardingFragment
                val message = viewModel.resourceManager.getString(R.string.err_failed_sso_native)
                val title = fragment.getString(R.string.button_google_txt)
                BrowserLauncher.showMessageDialog(title,message,fragment.childFragmentManager)
                return Unit
            }
        }
        return Unit
    }
}
