/*
 * Runs the password-reset screen where the user enters a one-time code and a new password for a
 * credential passed in as the "credential" parcelable. onAttach builds the presenter first, then
 * onCreate reads the credential and, on a first creation only, asks the backend to send a code,
 * and initViews sets up the inputs. Taps and keyboard actions go to submitReset, which checks the
 * fields and sends the completion request. Results come back through ResetPasswordResultHandler,
 * which reaches the screen through presenter.postEvent.
 */
package app.passwordreset

import app.checkout.bill.ContactValidator.Companion.value
import app.ui.screen.ScreenFragment as BaseFragment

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
import androidx.lifecycle.withResumed
import app.checkout.bill.CredentialType
import app.dialogs.DialogType
import app.login2.Credential2
import app.placeholder.Placeholder
import app.ui.ScreenHost
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentResetPasswordBinding
import app.util.extensions.setOnEditorAction as onEditorAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.compat.getParcelableCompat

class ResetPasswordFragment : BaseFragment<ResetPasswordFragment, ResetPasswordViewModel, FragmentResetPasswordBinding>(), ScreenHost {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentResetPasswordBinding
        get() = FragmentResetPasswordBinding::inflate

    override val fragmentTag: String by lazy { this::class.java.simpleName }

    override val viewContract = this

    override val screenName: String = "fragPasswordReset"

    override fun initViews() {
        // onCreate sets this flag when no credential arrived and has already asked the activity to
        // go back, so the setup below, which reads presenter.credential, is skipped.
        if (missingCredential) return
        binding.otpInput.applyStyle(uiDecorator)
        binding.message.let { uiDecorator.applyTextViewTint(it) }
        binding.passwordLayout.let { uiDecorator.applyTextInputTint(it) }
        binding.passwordInput.let { uiDecorator.applyEditTextTint(it) }
        binding.submitButton.let { uiDecorator.applyButtonTint(it) }

        val credential = presenter.credential
        var builder = SpannableStringBuilder()
        // The credential's value is put into the message text and then searched for, so that it
        // can be emphasised. For example, a value of length 5 found at index 10 gets bold and 1.3x
        // size over characters 10 to 15.
        val string = resourceManager.getString(R.string.reset_password_message, Placeholder("credential", credential.value))
        val indexOfValue = string.indexOf(credential.value)
        builder.append(string)
        // An index of -1 means the formatted text does not contain the value, so the message is
        // shown without spans.
        if(indexOfValue != -1) {
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                indexOfValue,
                indexOfValue + credential.value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            builder.setSpan(
                RelativeSizeSpan(1.3f),
                indexOfValue,
                indexOfValue + credential.value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // The builder is copied into an immutable SpannedString before it is shown.
        binding.message.setText(builder.let { SpannedString(it) })
        val nextStepId = binding.passwordLayout.id
        // The OTP input is given the password layout's id as its next step.
        binding.otpInput.nextStepId = nextStepId

        // Email credentials get a single autofill hint. Other credentials get a hint built by a
        // lambda that appends its argument to "smsOTPCode".
        if(credential.type == CredentialType.EMAIL) {
            binding.otpInput.setAutofillHints("emailOTPCode")
        } else {
            binding.otpInput.setAutofillHints { "smsOTPCode$it" }
        }

        // The keyboard action on the password field and the button both go through the same checks
        // in submitReset.
        binding.passwordInput.onEditorAction { submitReset() }

        binding.submitButton.setOnClickListener { submitReset() }

        // The coroutine belongs to the view's lifecycle, so it is cancelled with the view. The
        // wait uses the fragment's lifecycle, so focus is requested only once the fragment is
        // resumed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.withResumed {
                binding.otpInput.focusInput()
            }
        }
    }

    /**
     * Checks the code first, then the password, and shows a dialog for the first one that fails.
     * Only when both pass does it send the reset. Success goes to handler 0 and errors go to
     * handler 3.
     */
    fun submitReset() {
        val code = binding.otpInput.currentData
        val password = binding.passwordInput.text?.toString().orEmpty()
        when {
            code.isBlank() -> {
                presenter.postEvent { showErrorDialog(ResetPasswordField.OTP) }
            }
            // The password check is done by the presenter's credentialUtils rather than a local
            // blank test.
            !presenter.credentialUtils.isNotBlank(password) -> {
                presenter.postEvent { showErrorDialog(ResetPasswordField.PASSWORD) }
            }
            else -> {
                // The instance id is fetched first and the completion request is chained after it.
                // The whole chain is wrapped by antiFraudManager.trackInteract before subscribing.
                val disposable = presenter.instanceIdManager.instanceId
                    .flatMap { presenter.sdkHelper.completePasswordReset(password, code) }
                    .doOnSubscribe { }
                    .doOnSuccess { }
                    .doOnError { }
                    .let { presenter.antiFraudManager.trackInteract(it) }
                    .subscribe(
                        ResetPasswordResultHandler(presenter, 0),
                        ResetPasswordResultHandler(presenter, 3),
                    )
                // The subscription is kept in the presenter's disposables so it can be disposed
                // with them.
                presenter.disposables.add(disposable)
            }
        }
    }

    fun showErrorDialog(error: ResetPasswordField?) {
        val dialog = DialogFactory.createDialog(
            DialogType.DIALOG_FORM_INCOMPLETE,
            null,
            null,
            when (error) {
                // Only a password error gets a message. An OTP error or null passes null as the
                // message.
                ResetPasswordField.PASSWORD -> resourceManager.getString(R.string.error_password_empty)
                else -> null
            },
        )
        try {
            // DialogFragment.show commits a transaction, which throws IllegalStateException once
            // the fragment's state has been saved.
            dialog.show(childFragmentManager, "dialog")
        } catch (t: IllegalStateException) {
            // The dialog is skipped when it can't be shown.
        }
    }

    /**
     * Fills the screen's injected fields once, on its first attach, from the fragment component
     * that its activity's component builds, as the Hilt fragment bases do; the presenter
     * (ResetPasswordViewModel) is the component's provider 6.
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The presenter is created once per fragment instance. Rebuilding it on a later attach
        // would replace it and lose its credential and pending events.
        if (injected) return
        injected = true
        val fragmentComponent = ((requireActivity() as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as app.di.ActivityComponent)
            .fragmentComponentBuilder().fragment(this).build() as app.di.FragmentComponent
        injectBaseFields(fragmentComponent)
        presenter = fragmentComponent.provider6.get() as ResetPasswordViewModel
    }

    private var injected = false

    /**
     * Set in onCreate when neither the arguments nor the saved state hold a credential. It makes
     * initViews do nothing.
     */
    private var missingCredential = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are used when present, and the saved state otherwise. If arguments exist
        // but lack a credential, the saved state is not consulted.
        val credential = (arguments ?: savedInstanceState)?.getParcelableCompat("credential", Credential2::class.java)
        if(credential == null) {
            missingCredential = true
            // With nothing to reset, the screen leaves through the activity's back dispatcher.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            presenter.credential = credential
            // Runs only on the first onCreate, not on re-creation from saved state, so the reset
            // request is sent once. Errors go to handler 1.
            if (savedInstanceState != null) return
            val disposable = presenter.instanceIdManager.instanceId
                .flatMapCompletable { presenter.sdkHelper.requestPasswordReset(credential) }
                .doOnSubscribe { }
                .doOnComplete { }
                .doOnError { }
                .subscribe(
                    { },
                    ResetPasswordResultHandler(presenter, 1),
                )
            presenter.disposables.add(disposable)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the credential under the same key that onCreate reads back when the fragment is
        // re-created.
        outState.putParcelable("credential", presenter.credential)
    }
}
