/*
 * Routes an activity result to one of several handlers chosen by kind, and casts both target and
 * result to the types that branch expects. The branches cover the phone-number hint, the Google
 * Pay result, a 3-D Secure challenge result, and a lambda held in Compose State.
 */
package app.ui3

import activityresults.ActivityOutcome
import androidx.activity.result.ActivityResultCallback
import android.widget.EditText
import androidx.activity.ComponentActivity
import checkin.CaptureFunction
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.Identity
import androidx.compose.runtime.State

class ActivityResultListener(
    val kind: Int,
    val target: Any,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(activityResult: Any?) {
        when (kind) {
            0 -> {
                val listener = target as PhoneNumberHint
                val result = activityResult as ActivityOutcome

                // getPhoneNumberFromIntent throws when the hint was dismissed or failed. The catch
                // only logs, so the field is then left unchanged.
                try {
                    val activity: ComponentActivity = listener.activity
                    val manager = Identity.getSignInClient(activity)

                    val phoneNumber = manager.getPhoneNumberFromIntent(result.data)
                    val weakReference = listener.inputRef

                    // The field is filled only if its reference is set and the view has not been
                    // collected.
                    if (weakReference != null) {
                        val editText = weakReference.get() as EditText?
                        editText?.setText(phoneNumber)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> GooglePayLauncher.ResultCallback::onResult.invoke(
                target as GooglePayLauncher.ResultCallback,
                activityResult as GooglePayLauncher.Result
            )


            4 -> Function1<ChallengeResult, Any?>::invoke.invoke(
                target as CaptureFunction,
                activityResult as ChallengeResult
            )


            else -> ((target as State<*>).value as (Any?) -> Unit)(activityResult)
        }
        return
    }
}
