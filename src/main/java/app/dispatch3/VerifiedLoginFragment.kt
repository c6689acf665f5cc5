/*
 * Screen where the user enters the one-time code sent to their email or phone, plus a user name,
 * and submits both through LoginViewModel. On first creation it hands the credential to the view
 * model, which requests the token. Saved state keeps the credential and an isInitiated flag, so a
 * restore skips that request. bindViews themes the widgets, emphasises the credential in the
 * message and wires every submit path to verify. Errors arrive through showError, optionally with
 * a retry.
 */
package app.dispatch3

import app.checkout.bill.ContactValidator.Companion.value
import app.ui.screen.InjectedScreenFragment as BaseFragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.elnono.tenants.tenantname.R

import androidx.core.os.BundleCompat as BundleHelper
import app.checkout.bill.CredentialType
import app.util.extensions.setOnEditorAction
import loginbinding.FragmentVerifiedLoginBinding
import app.login2.Credential2
import app.placeholder.Placeholder
import app.ui.ScreenHost

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerifiedLoginFragment : BaseFragment<VerifiedLoginFragment, LoginViewModel, FragmentVerifiedLoginBinding>(), ScreenHost {
    override val self: ScreenHost = this
    override val screenTag: String = "VerifiedLoginFragment"

    /** The fragment component's provider4 builds this screen's LoginViewModel. */
    override fun presenterOf(component: app.di.FragmentComponent): LoginViewModel = component.provider4.get() as LoginViewModel
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVerifiedLoginBinding get() = VerifiedLoginBindingInflater
    override val title: String by lazy { resourceManager().getString(R.string.txt_register_toolbar_title) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read when present, otherwise the saved state. If the chosen bundle holds
        // no credential, nothing is set and no token is sent.
        val passedCredential: Credential2? = (arguments ?: savedInstanceState)?.let {
            BundleHelper.getParcelable(it, "credential", Credential2::class.java)
        }
        // False on first creation, true once onSaveInstanceState has run.
        val isInitiated = savedInstanceState?.getBoolean("isInitiated", false) ?: false
        passedCredential?.also { credential ->
            viewModel.credential = credential
            // The token is only requested the first time, not after a state restore
            if (!isInitiated) {
                credential.value?.also { value ->
                    viewModel.sendToken(value)
                }
            }
        }
    }

    override fun bindViews() {
        binding.run {
            themeTinter().run {
                tintTextView(messageText)
                tintTextView(subtitleText)
                otpInput.applyTheme(this)
                tintInputLayout(inputLayout)
                tintEditText(inputEdit)
                tintButton(verifyButton)
            }
            val credential = viewModel.credential
            val procLogin = SpannableStringBuilder()
            val displayValue = credential?.value

            val message = resourceManager().getString(R.string.txt_verified_login_title, Placeholder("credential", displayValue.orEmpty()))
            procLogin.append(message)
            displayValue?.also { mValue ->
                val start = message.indexOf(mValue)
                if (start > -1) {
                    procLogin.setSpan(StyleSpan(Typeface.BOLD), start, start + mValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    procLogin.setSpan(RelativeSizeSpan(1.3f), start, start + mValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            messageText.text = SpannedString(procLogin)
            credential?.also { mCredential ->
                val mAutofillHints = if (mCredential.type == CredentialType.EMAIL) {
                    arrayOf("emailOTPCode")
                } else {
                    arrayOf("phoneOTPCode")
                }
                otpInput.setAutofillHints(*mAutofillHints)
            }
            otpInput.nextStepId = inputLayout.id
            // A complete, valid code submits at once, with no button press.
            otpInput.setCallbackListener { isValid, _, value ->
                if (isValid) {
                    verify()
                }
            }

            inputEdit.setOnEditorAction { verify() }
            verifyButton.setOnClickListener { verify() }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            runWhileResumed()
        }
    }

    fun verify() {
        // A null user name becomes an empty string, which the view model rejects as blank.
        viewModel.verify(binding.otpInput.currentData, binding.inputEdit.text?.toString() ?: "")
    }

    fun showError(message: String, verifyErrorFlow: Boolean) {
        // When verifyErrorFlow is true, the positive action retries verify. The last argument
        // passed to the base showError is always false.
        showError(
            message,
            positiveAction = if (verifyErrorFlow) {
                { verify() }
            } else null,
            false
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // Written as true on every save, so onCreate after a restore does not request a second
            // token.
            putParcelable("credential", viewModel.credential)
            putBoolean("isInitiated", true)
        }
    }
}
