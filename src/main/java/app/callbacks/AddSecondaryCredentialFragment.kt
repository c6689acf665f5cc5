package app.callbacks

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.View
import app.camera.ui.CallbackAdapter
import app.theme.ThemeTinter
import app.ui.ScreenHost
import app.util2.AppUtils
import binding.AddSecondaryCredentialBinding
import com.elnono.tenants.tenantname.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.CompletableSubject

/**
 * Dialog for adding a secondary email or phone credential.
 *
 * Callers can observe [dismissSubject] to know when the dialog is dismissed.
 */
class AddSecondaryCredentialFragment :
    InjectableFragment<AddSecondaryCredentialFragment, AddCredentialViewModel, AddSecondaryCredentialBinding>(),
    ScreenHost {

    private val self = this as AddSecondaryCredentialFragment

    private val tag = "AddSecondaryCredentialFragment"

    var pending = true  // Start by requesting first element to have focused.

    var dismissed = false

    /** Completes on dismissal when [dismissed] is set, otherwise errors with "Dismissed". */
    val dismissSubject = CompletableSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle falls back to MODE_EMAIL; a bundle without "mode" also reads
        // as 0, which is MODE_EMAIL.
        viewModel().mode = arguments?.getInt("mode") ?: MODE_EMAIL
    }

    override fun createPresenter() = self!!

    /** The injected presenter, which for this sheet is its view model. */
    fun viewModel(): AddCredentialViewModel = presenter

    /** Completes once a credential was added and its success dialog closed the sheet. */
    val credentialAdded: io.reactivex.Completable get() = dismissSubject

    /** The sheet's outcome, as [credentialAdded], under the name the home actions chain on. */
    val result: io.reactivex.Completable get() = dismissSubject

    /** The tag the sheet is shown under. */
    fun dialogTag(): String = tag

    /** Resolves the sheet's texts, such as the resend countdown. */
    val stringProvider: app.analytics.ResourceManager get() = resourceManager

    /** Tints the views with the tenant's theme. */
    fun themeHelper(): ThemeTinter = themeTinter

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissed) dismissSubject.onComplete() else dismissSubject.onError(RuntimeException("Dismissed"))
    }

    /**
     * Sends the code typed for the credential of step 1; [caseId] is the [ClickActionListener] case
     * that verifies it (1), which reads the code and credential from the sheet and its view model.
     * Once a code was accepted ([dismissed]) none is sent again.
     */
    fun submitForVerification(caseId: Int, validationCode: String?, credentialValidationId: String?, code: String) {
        if (dismissed) return
        ClickActionListener(caseId, this).onClick(binding().root)
    }

    /** Verifies the code of an email credential, as the confirm button does. */
    fun verifyEmail(validationCode: String?, credentialValidationId: String?, code: String) =
        submitForVerification(1, validationCode, credentialValidationId, code)

    override fun createBindingInflater() = SecondaryCredentialBindingInflater.INFLATOR

    override fun getScreenTitle() = tag

    override fun showError(error: String?) {
        // The keyboard is hidden before the error is shown; with no activity attached, only the
        // error is shown.
        activity?.let { AppUtils.hideCurrentKeyboard(it) }
        super.showError(error)
    }

    /** Shows a failed step's error: its message, or the generic one when it has none. */
    fun showErrorMessage(error: Throwable) {
        showError(error.message ?: stringProvider.getString(com.elnono.tenants.tenantname.R.string.error_generic))
    }

    override fun initViews() {
        binding().run {
            themeHelper().applyTextViewTint(tvTitle)
            themeHelper().applyTextViewTint(tvDescription)

            themeHelper().applyProgressTint(pbLoading)
            themeHelper().applyProgressTint(pbSendingCode)

            themeHelper().applyTextViewTint(tvResendTitle)
            themeHelper().applyTextViewTint(tvResendStatus)

            tvResendAction.setTextColor(themeHelper().getPalette().accentTextColor)
            tvResendCountdown.setTextColor(themeHelper().getPalette().accentTextColor)

            btnResendAction.backgroundTintList = ColorStateList.valueOf(themeHelper().getPalette().buttonTintColor)
            btnResendCountdown.backgroundTintList = ColorStateList.valueOf(themeHelper().getPalette().buttonTintColor)

            themeHelper().applyEditTextTint(etCredential)
            etCredential.textSize = 18F
            otpInputView.applyTheme(themeHelper())
            themeHelper().applyButtonTint(btnRequest)
            themeHelper().applyButtonTint(btnConfirm)

            dialogContainer.setBackgroundColor(themeHelper().getPalette().backgroundColor)
            themeHelper().applyButtonTint(btnClose)

            // This reads the mode from the arguments, not from the view model. With no arguments
            // or an unknown mode, the field keeps its default input type and hints.
            when (arguments?.getInt("mode")) {
                MODE_EMAIL -> {
                    etCredential.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    etCredential.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
                    otpInputView.setAutofillHints("emailOTPCode")
                }
                MODE_PHONE -> {
                    etCredential.inputType = InputType.TYPE_CLASS_PHONE
                    etCredential.setAutofillHints("phoneNumber")
                    otpInputView.setAutofillHints("smsOTPCode")
                }
            }
            // The field's hint names what it takes.
            val hint = if (viewModel().mode == MODE_PHONE) R.string.credential_hint_phone else R.string.credential_hint_email
            credentialLayout.hint = getString(hint)

            // The keyboard action submits only valid input and ignores anything else without a
            // message. The request button below submits unconditionally, so the view model reports
            // invalid input.
            AppUtils.setOnEditorAction(etCredential) {
                if (viewModel().isValidCredential(etCredential.text.toString())) {
                    activity?.let { activity -> AppUtils.hideCurrentKeyboard(activity) }
                    viewModel().submitCredential(etCredential.text.toString())
                }
            }

            otpInputView.setCallbackListener { _, _, otpCode ->
                if (otpCode.length == 6) {
                    viewModel().credential?.let {
                        submitForVerification(1, it.validationCode, it.credentialValidationId, otpCode)
                    }
                }
            }

            btnRequest.setOnClickListener {
                activity?.let { activity -> AppUtils.hideCurrentKeyboard(activity) }
                viewModel().submitCredential(etCredential.text.toString())
            }
            btnConfirm.setOnClickListener {
                viewModel().credential?.let {
                    // Unlike the OTP listener, this sends the current input without checking its
                    // length.
                    verifyEmail(it.validationCode, it.credentialValidationId, otpInputView.result)
                }
            }
            btnClose.setOnClickListener { dismiss() }
            // Once the countdown has ended, the resend sends a new code to the stored credential.
            tvResendAction.setOnClickListener(ClickActionListener(2, self))

            AppUtils.doOnTextChanged(etCredential) {
                // The first text change only moves focus to the credential field. Later edits hide
                // the sending spinner and set the countdown to -1.
                if (pending) {
                    focusField(0, self)
                    pending = false
                } else {
                    viewModel().apply {
                        loading.onNext(false)
                        countdown.onNext(-1)
                    }
                }
            }

            // The step: 0 shows the credential step and focuses its field, 1 (once a credential was
            // added) the code step and its code input (UiStateConsumer 1).
            addDisposable(
                viewModel().credentialAdded
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackAdapter(2, UiStateConsumer(1, self)), { it.printStackTrace() })
            )

            // Both subjects start with a value, so this emits at once: the spinner of the step
            // that is loading, and both buttons disabled while it loads (UiStateConsumer 2).
            addDisposable(
                Observable.combineLatest(
                    viewModel().loading,
                    viewModel().credentialAdded,
                    BiFunction<Boolean, Int, Pair<Boolean, Int>> { isLoading, hasCredential -> Pair(isLoading, hasCredential) }
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackAdapter(5, UiStateConsumer(2, self)), { it.printStackTrace() })
            )

            // The resend button counts down: 45 disables it with "Resend in 45s", 0 enables it
            // (UiStateConsumer 3).
            addDisposable(
                viewModel().countdown
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackAdapter(7, UiStateConsumer(3, self)), { it.printStackTrace() })
            )
        }
    }

    companion object {
        const val MODE_EMAIL = 0
        const val MODE_PHONE = 1

        /**
         * Any index other than 0 or 1 leaves focus and keyboard unchanged.
         */
        @JvmStatic
        fun focusField(index: Int, fragment: AddSecondaryCredentialFragment) {
            when (index) {
                0 -> {
                    fragment.binding().etCredential.requestFocus()
                    AppUtils.showKeyboard(fragment.binding().etCredential, true)
                }
                1 -> fragment.binding().otpInputView.apply {
                    requestFocus()
                    AppUtils.showKeyboard(this, true)
                }
            }
        }
    }
}

// The screen's names for the views of add_secondary_credential: step 1 asks for the credential,
// step 2 for the code sent to it.
private val AddSecondaryCredentialBinding.etCredential get() = credentialInput
private val AddSecondaryCredentialBinding.otpInputView get() = otpInput
private val AddSecondaryCredentialBinding.btnRequest get() = submitButton
private val AddSecondaryCredentialBinding.btnConfirm get() = step2Button
private val AddSecondaryCredentialBinding.btnResendAction: com.elnono.base.ui.custom_views.PepperButton
    get() = root.findViewById(com.elnono.tenants.tenantname.R.id.btn_resend_action)
private val AddSecondaryCredentialBinding.tvResendTitle get() = resendLabel
private val AddSecondaryCredentialBinding.pbLoading get() = step1Progress
private val AddSecondaryCredentialBinding.pbSendingCode get() = step2Progress
private val AddSecondaryCredentialBinding.tvDescription get() = subtitle
private val AddSecondaryCredentialBinding.dialogContainer get() = rootView
private val AddSecondaryCredentialBinding.tvTitle: com.elnono.base.ui.custom_views.PepperTextView
    get() = root.findViewById(com.elnono.tenants.tenantname.R.id.tv_title)
private val AddSecondaryCredentialBinding.tvResendStatus: com.elnono.base.ui.custom_views.PepperTextView
    get() = root.findViewById(com.elnono.tenants.tenantname.R.id.tv_resend_status)
// The resend action's label is the resend button's text (a text button), which UiStateConsumer sets.
private val AddSecondaryCredentialBinding.tvResendAction get() = resendButton
private val AddSecondaryCredentialBinding.tvResendCountdown: com.elnono.base.ui.custom_views.PepperTextView
    get() = root.findViewById(com.elnono.tenants.tenantname.R.id.tv_resend_countdown)
private val AddSecondaryCredentialBinding.btnResendCountdown: com.elnono.base.ui.custom_views.PepperButton
    get() = root.findViewById(com.elnono.tenants.tenantname.R.id.btn_resend_countdown)
private val AddSecondaryCredentialBinding.credentialLayout: com.google.android.material.textfield.TextInputLayout
    get() = root.findViewById(com.elnono.tenants.tenantname.R.id.credential_input_layout)
private val AddSecondaryCredentialBinding.btnClose: com.elnono.base.ui.custom_views.PepperButton
    get() = root.findViewById(com.elnono.tenants.tenantname.R.id.btn_close)

// The credential of step 1 that its verification code is sent for: its value and its id.
private val com.dorvono.peppersdk.model.users.UserCredential.validationCode: String? get() = credential
private val com.dorvono.peppersdk.model.users.UserCredential.credentialValidationId: String? get() = id
