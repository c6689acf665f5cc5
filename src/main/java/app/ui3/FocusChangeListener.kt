/*
 * Reacts to focus changes in one of three ways picked by kind. These are: requesting a
 * phone-number hint the first time the field gains focus, hiding the keyboard once no field in a
 * group has focus, and hiding an input hint on focus.
 */
package app.ui3

import actions.BoundAction
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.ComponentActivity
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CountryTextInputLayout
import com.stripe.android.view.CvcEditText
import com.stripe.android.view.ExpiryDateEditText
import com.stripe.android.view.StripeEditText
import entry.InputViewModel
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import imaging.FailureLogger
import listeners.SuccessAdapter
import com.google.android.gms.auth.api.identity.Identity

class FocusChangeListener(
    val kind: Int,
    val target: Any,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                if (hasFocus) {
                    val listener = target as PhoneNumberHint
                    // hintShown is set before the asynchronous request, so later focus gains never
                    // ask again, even if this request fails.
                    if (!listener.hintShown) {
                        listener.hintShown = true
                        val activity: ComponentActivity = listener.activity

                        // Asks the system for the device phone number hint once.
                        val manager: SignInClient = Identity.getSignInClient(activity)
                        val request = GetPhoneNumberHintIntentRequest.builder().build()
                        val task = manager.getPhoneNumberHintIntent(request)
                        val onHint = BoundAction(14, listener)
                        val successListener = SuccessAdapter(9, onHint)
                        // Success is delivered on the main thread to the hint's BoundAction.
                        // Failures go only to FailureLogger.
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener)
                        task.addOnFailureListener(FailureLogger(7))
                    }
                }
            }
            1 -> {
                val inputViews = target as Array<EditText>
                // Runs on both gain and loss. The keyboard is hidden only when focus has left
                // every field in the group, using the window token of the view whose focus
                // changed.
                if (inputViews.none { it.hasFocus() }) {
                    val imm = v.context
                        .getSystemService(InputMethodManager::class.java)
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            else -> if (hasFocus) {
                val listener = target as InputViewModel
                // Emits false only when the hint is currently shown, so repeated focus does not
                // push duplicate values.
                if (listener.hintVisible.value == true) {
                    listener.hintVisible.onNext(false)
                }
            }
        }
        return
    }
}
