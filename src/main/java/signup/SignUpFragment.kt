/*
 * Builds and runs a sign-up form screen. onAttach fills the helper fields and the presenter from
 * the fragment's component and its activity component. setupViews then tints the inputs and
 * restores fields and switches from the fragment arguments, writing each value into the matching
 * view model flow. It then attaches text and switch listeners and collects the view model's
 * validity flows. The credential field is set up for email or phone from the credential type;
 * phone mode hands the field to a country controller and a prompt manager, which onDestroyView
 * detaches.
 */
package signup

import app.ui.BaseFragment

import android.text.method.LinkMovementMethod

import com.elnono.tenants.tenantname.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.checkout.bill.CredentialType
import databinding.FragmentSignUpBinding
import app.util.extensions.nullIfBlank
import app.util2.onTextChanged
import androidx.core.widget.doAfterTextChanged
import app.util.extensions.requestFocusWithKeyboard
import app.util2.setVisible
import filters.NameInputFilter
import collectors.DateFormatter.collectWithLifecycle
import helpers.InputHelper
import checkin.LegalTextFormatter
import checkin.SignUpFormState
import app.ui3.PhoneCountryController
import input.PromptManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login2.Credential2
import app.home2.DispatchingSupplier
import app.ui.ScreenHost
import app.placeholder.Placeholder

class SignUpFragment : BaseFragment<Any, SignUpViewModel2, FragmentSignUpBinding>(), ScreenHost {
    /**
     * Keeps a reference to the fragment so screenHost returns this fragment itself as the host.
     */
    private val self = this

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpBinding
        get() = FragmentSignUpBinding::inflate

    override val fragmentTag = "fragSignUp"
    /**
     * Computed once on first read because of lazy; the supplier's result is cast to String, so any
     * other type throws ClassCastException on that first read.
     */
    override val title: String by lazy { DispatchingSupplier(17, this@SignUpFragment)() as String }
    override val screenHost: ScreenHost
        get() = self

    @Inject
    lateinit var termsTextHelper: LegalTextFormatter

    @Inject
    lateinit var signUpAnalyticsManager: SignUpFormState

    @Inject
    lateinit var inputHelper: InputHelper

    @Inject
    lateinit var internationalPhoneNumberHandler: PhoneCountryController

    @Inject
    lateinit var promptManager: PromptManager

    /** The tenant settings the form follows (referral field, marketing switch, app name). */
    val config: app.analytics.TenantConfig get() = configDataManager

    /** The context the form's texts are resolved in. */
    val hostContext: android.content.Context get() = requireContext()

    /** Asks for the notifications permission when marketing is switched on. */
    @Inject
    lateinit var permissionsManager: checkin.PermissionRequester

    /** The form's helpers and its presenter, which works on the activity's sign-up state. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Every lateinit field must be assigned in this block, since reading one before assignment
        // throws UninitializedPropertyAccessException in setupViews.
        injectOnce { fragmentComponent ->
            val activityComponent = fragmentComponent.activityComponent
            termsTextHelper = activityComponent.legalTextFormatter.get()
            signUpAnalyticsManager = activityComponent.signUpFormState.get()
            // Built directly here rather than taken from a component.
            inputHelper = InputHelper()
            // Provider results are cast to the field's type, so a provider of another type fails
            // here with ClassCastException.
            internationalPhoneNumberHandler = fragmentComponent.provider2.get() as PhoneCountryController
            promptManager = fragmentComponent.provider3.get() as PromptManager
            permissionsManager = activityComponent.permissionRequester.get()
            presenter = fragmentComponent.provider10.get() as SignUpViewModel2
        }
    }

    override fun setupViews() {
        // LinkMovementMethod lets clickable spans in the terms text react to taps; without it they
        // would show but do nothing.
        binding.legalCheckboxesLayout.legalTermsText.apply {
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }
        themeTinter.tintEditText(binding.firstNameText)
        themeTinter.tintEditText(binding.lastNameText)
        themeTinter.tintEditText(binding.emailAddressText)
        themeTinter.tintEditText(binding.passwordText)
        themeTinter.tintEditText(binding.repeatPasswordText)
        themeTinter.tintEditText(binding.referralCodeText)
        themeTinter.tintTextView(binding.legalCheckboxesLayout.legalTextMore)
        themeTinter.tintSwitch(binding.legalCheckboxesLayout.switchData)
        themeTinter.tintSwitch(binding.legalCheckboxesLayout.switchMarketing)
        themeTinter.tintTextView(binding.legalCheckboxesLayout.legalTermsText)
        themeTinter.tintButton(binding.signUpSendButton)
        themeTinter.tintInputLayout(binding.firstNameTextInputLayout)
        themeTinter.tintInputLayout(binding.lastNameTextInputLayout)
        themeTinter.tintInputLayout(binding.emailAddressTextInputLayout)
        themeTinter.tintInputLayout(binding.passwordTextInputLayout)
        themeTinter.tintInputLayout(binding.repeatPasswordTextInputLayout)
        themeTinter.tintInputLayout(binding.referralCodeTextInputLayout)
        // The tenant's application name is inserted into the more-info text through a Placeholder
        // argument.
        binding.legalCheckboxesLayout.legalTextMore.text =
            getString(R.string.signup_data_agreement_more_info_text, Placeholder("applicationName", config.applicationName().toString()))
        // Null tenant settings fall back to false, so the referral field shows only when settings
        // exist and enable referral.
        binding.referralCodeTextInputLayout.setVisible(config.tenantSettings()?.isReferralEnabled() ?: false)
        termsTextHelper.setupTermsText(binding.legalCheckboxesLayout.legalTermsText)

        binding.signUpSendButton.setOnClickListener(SignUpClickListener(this, 0))

        binding.termsBtnTextView.setOnClickListener(SignUpClickListener(this, 1))

        // setupUi runs before the arguments are restored, so the field's hint, input type and
        // email-mode listener are in place before any text is set.
        val type = viewModel.credentialUtils.credentialType()
        setupUi(type)
        // Arguments that nullIfBlank turns to null are skipped, leaving both the field and its
        // flow at their defaults.
        arguments?.getString("fName", null).nullIfBlank()?.let {
            binding.firstNameText.setText(it)
            // The first-name listener is attached only later, so the flow is written directly
            // here.
            viewModel.firstName.value = it
        }
        arguments?.getString("lName", null).nullIfBlank()?.let {
            binding.lastNameText.setText(it)
            viewModel.lastName.value = it
        }
        // BundleCompat reads the typed parcelable on every API level; the field shows only
        // displayName while the whole object goes to the flow.
        arguments?.let { BundleCompat.getParcelable(it, "credential", Credential2::class.java) }?.let {
            binding.emailAddressText.setText(it.displayName)
            // In email mode the setupUi listener has already run on the setText above; assigning
            // afterwards leaves the argument's credential in the flow.
            viewModel.credential.value = it
        }
        arguments?.getString("password", null).nullIfBlank()?.let {
            binding.passwordText.setText(it)
            viewModel.password.value = it
        }

        arguments?.getString("repeatPass", null).nullIfBlank()?.let {
            binding.repeatPasswordText.setText(it)
            viewModel.repeatPassword.value = it
        }
        arguments?.getString("refCode", null).nullIfBlank()?.let {
            binding.referralCodeText.setText(it)
            viewModel.referralCode.value = it
        }
        // A missing bundle or key gives false for both the flow and the switch.
        val agreedToData = arguments?.getBoolean("agreedToData", false) ?: false
        viewModel.agreedToData.value = agreedToData
        // The switches are checked before their listeners are attached, so restoring state does
        // not fire them.
        binding.legalCheckboxesLayout.switchData.isChecked = agreedToData
        val agreedToMarketing = arguments?.getBoolean("agreedToMarketing", false) ?: false
        viewModel.agreedToMarketing.value = agreedToMarketing
        binding.legalCheckboxesLayout.switchMarketing.isChecked = agreedToMarketing
        // The filter is appended to the existing filters, keeping any filters the field already
        // has.
        binding.firstNameText.filters = binding.firstNameText.filters + NameInputFilter()
        // Each change creates a new handler with the field's index and passes the text, or null
        // when the Editable is null.
        binding.firstNameText.doAfterTextChanged { SignUpTextHandler(this, 2)(it?.toString()) }
        binding.lastNameText.filters = binding.lastNameText.filters + NameInputFilter()
        binding.lastNameText.doAfterTextChanged { SignUpTextHandler(this, 3)(it?.toString()) }
        // In email mode this listener runs in addition to the one setupUi attached, so both handle
        // every change.
        binding.emailAddressText.doAfterTextChanged { SignUpTextHandler(this, 4)(it?.toString()) }
        binding.passwordText.doAfterTextChanged { SignUpTextHandler(this, 5)(it?.toString()) }
        binding.repeatPasswordText.doAfterTextChanged { SignUpTextHandler(this, 6)(it?.toString()) }
        binding.referralCodeText.doAfterTextChanged { SignUpTextHandler(this, 7)(it?.toString()) }
        binding.legalCheckboxesLayout.switchData.setOnCheckedChangeListener(SwitchCheckedListener(this, 1))

        binding.legalCheckboxesLayout.switchMarketing.apply {
            // Hiding the switch leaves its restored state and listener in place.
            isVisible = config.isMarketingEnabled()
            setOnCheckedChangeListener(SwitchCheckedListener(this@SignUpFragment, 0))
        }

        // Collection is tied to the fragment lifecycle and runs on Main.immediate, so updates
        // reach the views without an extra dispatch when already on the main thread.
        viewModel.isFormValid.collectWithLifecycle(lifecycle, Dispatchers.Main.immediate, SignUpStateCollector(this, 0))
        viewModel.isPasswordValid.collectWithLifecycle(lifecycle, Dispatchers.Main.immediate, SignUpStateCollector(this, 1))
        viewModel.isCredentialValid.collectWithLifecycle(lifecycle, Dispatchers.Main.immediate, SignUpStateCollector(this, 2))
        // Focus the first name field once the screen has reached the resumed state.
        lifecycleScope.launch(Dispatchers.Main) {
            // withResumed suspends until the lifecycle is at least resumed, then runs the block
            // once.
            withResumed {
                binding.firstNameText.requestFocusWithKeyboard(true)
            }
        }
    }

    private fun setupUi(type: CredentialType) {
        // Every phone-based type is shown with the plain phone input.
        val loginType = when (type) {
            // For example, INTERNATIONAL_PHONE maps to PHONE, while EMAIL and any other type map
            // to EMAIL.
            CredentialType.PHONE, CredentialType.INTERNATIONAL_PHONE -> CredentialType.PHONE
            else -> CredentialType.EMAIL
        }
        // The hint and input type come from the mapped type, not the original one.
        setupViews(loginType)
        when (loginType) {
            CredentialType.EMAIL -> {
                binding.emailAddressText.setAutofillHints("emailAddress")
                binding.emailAddressText.doAfterTextChanged { SignUpTextHandler(this, 1)(it?.toString()) }
            }

            CredentialType.PHONE, CredentialType.INTERNATIONAL_PHONE -> {
                binding.emailAddressText.setAutofillHints("phoneNumber")
                // In phone mode, text reaches the handler through the controller rather than
                // through a doAfterTextChanged listener on the field.
                internationalPhoneNumberHandler.attach(
                    binding.emailAddressTextInputLayout,
                    SignUpTextHandler(this, 0)
                )
                promptManager.attach(
                    binding.emailAddressText,
                )
            }
            // setupUi maps every type to email or phone first, so no other type arrives here.
            else -> Unit
        }

    }

    private fun setupViews(type: CredentialType) {

        binding.emailAddressTextInputLayout.apply {
            // Both the hint resource and the input type are read from the CredentialType entry.
            hint = hostContext.getString(type.hintRes)
        }

        binding.emailAddressText.apply {
            setInputType(type.inputType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helpers are detached together with the view, since the views they were given do not
        // outlive it.
        promptManager.detach()
        internationalPhoneNumberHandler.detach()
    }
}
