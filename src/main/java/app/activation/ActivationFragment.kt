/*
 * Runs the activation-code screen: setupViews starts the presenter's polling, builds the message
 * from the credential type and credential, tints the views and wires the code field and buttons.
 * onAttach must inject the validator and presenter first, because setupViews reads both.
 */
package app.activation

import app.ui.screen.TitledScreenFragment as BaseFragment

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.checkout.bill.ContactValidator
import app.checkout.bill.CredentialType
import app.placeholder.Placeholder
import app.ui.ScreenHost
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentActivationBinding
import kotlinx.coroutines.launch

class ActivationFragment : BaseFragment<ActivationFragment, ActivationPresenter, FragmentActivationBinding>(), ScreenHost {
    override val bindingInflater = ActivationBindingInflater
    override val fragmentTag = "fragActivation"
    override val self: ScreenHost get() = this
    override val titleLazy: String by lazy { "Activation" }

    /**
     * Set in onAttach; as with any lateinit property, reading it before then throws.
     */
    lateinit var credentialUtils: ContactValidator

    /** The credential rules and the presenter, which works on the activity's sign-up state. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce { fragmentComponent ->
            credentialUtils = fragmentComponent.activityComponent.contactValidator.get()
            presenter = fragmentComponent.provider7.get() as ActivationPresenter
        }
    }

    override fun setupViews() {
        presenter.startValidationPolling()

        binding.apply {
            // The credential type's title resource and the credential's display name fill the two
            // placeholders of the send-code message.
            val placeholder = Placeholder("credentialType", credentialUtils.resourceProvider.getString(credentialUtils.loginType.titleRes))
            val messageCredential = Placeholder("credential", presenter.signUpManager.getCredential()?.displayName.toString())
            messageText.text = getString(R.string.send_code_message, placeholder, messageCredential)
            themeTinter().applyTextViewTint(messageText)
            themeTinter().applyTextViewTint(titleText)
            otp.setTint(themeTinter())
            themeTinter().applyPrimaryButtonTint(confirmButton)
            themeTinter().applyIconButtonTint(resendButton)
            confirmButton.setOnClickListener {
                presenter.submitActivationCode(otp.getText().toString())
            }
            otp.setCallbackListener {
                // Only a complete code enables confirm; a null or partial one disables it.
                confirmButton.isEnabled = it?.isComplete() == true
            }

            // Email logins get the email OTP autofill hint; every other login type gets the SMS
            // one.
            when (credentialUtils.loginType) {
                CredentialType.EMAIL -> otp.setAutofillHints("emailOTPCode")
                else -> otp.setAutofillHints { "smsOTPCode" }
            }

            resendButton.setOnClickListener {
                presenter.parentPresenter.resendActivationCode()
            }

            // The consent watcher starts only once the fragment's lifecycle is resumed, and the
            // launch runs in the view lifecycle's scope.
            viewLifecycleOwner.lifecycleScope.launch {
                lifecycle.withResumed {
                    binding.otp.startUserConsentWatcher()
                }
            }

            // Each non-null code from the presenter is written into the field and enables confirm
            // without the completeness check; the fragment itself is the lifecycle owner here.
            presenter.activationCodeState.asLiveData().observe(this@ActivationFragment, Observer {
                it?.let {
                    otp.setText(it)
                    confirmButton.isEnabled = true
                }
            })
        }
    }

}
