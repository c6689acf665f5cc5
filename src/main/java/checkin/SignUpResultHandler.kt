/*
 * Turns sign-up and login outcomes for one credential into errors or UI, with kind choosing the
 * branch. Kind 0 maps a Throwable to a failed Single, rewriting "pending" errors as
 * PendingAccount. Kinds 1 to 3 act on a LoginFragment: they show the pending-account dialog, show
 * an error message chosen by credential type, or start SignUpActivity. Any other kind shows the
 * same credential-based messages through a ViewHost. Every branch except 0 returns Unit, and the
 * message branches throw NoWhenBranchMatchedException for credentials that are neither phone nor
 * email.
 */
package checkin

import app.checkout.flow.ViewClickHandler
import app.login.LoginFragment
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.managers.SignUpManager
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import io.reactivex.Single
import app.login2.Credential2
import app.login2.EmailCredential
import app.login2.PhoneCredential
import screens.ViewHost

class SignUpResultHandler(private val credential: Credential2, private val kind: Int) : Function1<Any, Any> {

    override fun invoke(t: Any): Any {
        val unit = Unit
        when (kind) {
            0 -> {
                // t must be a Throwable here; any other value throws ClassCastException.
                val throwable = t as Throwable
                // A "pending" error means the account still awaits activation.
                return if (throwable.message?.let { message ->
                        message.contains("pending", ignoreCase = true)
                    } == true) {
                    // For example, the message "Account Pending" gives PendingAccount, while a
                    // null message or "declined" re-emits the original throwable.
                    Single.error<Any>(SignUpManager.SignUpError.PendingAccount(credential))
                } else {
                    Single.error<Any>(throwable)
                }
            }

            1 -> {
                val loginFragment = t as LoginFragment
                val dialog = CustomDialogFragment.newInstance(DialogType.DIALOG_PENDING_ACCOUNT, null, null, null)
                // The first button's handler is bound to this fragment and this credential.
                dialog.buttonOneListener = ViewClickHandler(22, loginFragment, credential)
                try {
                    // show throws IllegalStateException once the fragment manager has saved its
                    // state. The dialog is then skipped without notice.
                    dialog.show(loginFragment.childFragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                    // Ignored
                }
                return unit
            }

            2 -> {
                val fragment = t as LoginFragment
                when (credential) {
                    is PhoneCredential -> {
                        // Phone and email credentials get different string resources, both shown
                        // through the fragment's error dialog.
                        fragment.showErrorDialog(fragment.getString(2131886818))
                    }
                    is EmailCredential -> {
                        fragment.showErrorDialog(fragment.getString(2131886817))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return unit
            }

            3 -> {
                val loginFragment = t as LoginFragment
                val navigator = loginFragment.navigationCallback
                // Sign-up starts from the navigator's activity, with this credential passed along.
                SignUpActivity.start(navigator.activity, credential)
                return unit
            }

            else -> {
                // This branch picks the same messages as kind 2, but shows them through a ViewHost
                // with default dialog settings.
                val viewHost = t as ViewHost
                when (credential) {
                    is PhoneCredential -> {
                        viewHost.showDialogWithDefaults(viewHost.getString(2131886818))
                    }
                    is EmailCredential -> {
                        viewHost.showDialogWithDefaults(viewHost.getString(2131886817))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return unit
            }
        }
    }
}
