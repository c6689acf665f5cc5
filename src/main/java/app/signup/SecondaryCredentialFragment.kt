/*
 * Runs the sign-up step that asks for the tenant's secondary credential twice. Labels, hints and
 * keyboard types come from the presenter's credential rules. After every edit, each field's text
 * goes to its own callback, and the presenter's formValidity flow switches the continue button and
 * the error display. initViews reads both the binding and the presenter, so it has to run after
 * both exist.
 */
package app.signup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.asLiveData
import app.checkout.bill.ContactValidator
import app.signup.SignUpCallback.Companion.clearErrorIfValid
import app.signup.SignUpCallback.Companion.setEmail
import app.signup.SignUpCallback.Companion.setPhone
import app.ui.ScreenHost
import app.di.FragmentComponent
import app.placeholder.Placeholder
import app.ui.screen.InjectedScreenFragment
import binding.FragmentSignUpSecondaryCredentialBinding
import com.elnono.tenants.tenantname.R

/**
 * The sign-up step that asks for a secondary credential: the credential is typed twice, and
 * continue sends it once both entries are equal (see [SignUpPresenter.formValidity]).
 */
class SecondaryCredentialFragment :
    InjectedScreenFragment<SecondaryCredentialFragment, SignUpPresenter, FragmentSignUpSecondaryCredentialBinding>(),
    ScreenHost {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpSecondaryCredentialBinding
        get() = FragmentSignUpSecondaryCredentialBinding::inflate

    /**
     * The presenter gets this fragment itself as its view contract.
     */
    override val viewContract = this

    override val screenName: String = "fragSignUpSecondaryCredential"

    /** The presenter works on the activity's sign-up state. */
    override fun presenterOf(component: FragmentComponent) = component.provider9.get() as SignUpPresenter

    /** The tenant's credential rules, as the presenter applies them. */
    val credentialUtils: ContactValidator get() = presenter.credentialUtils

    override fun initViews() {
        // The three callbacks are bound to this fragment through the SignUpCallback companion
        // helpers. The listeners below feed the first two, and the validity observer feeds the
        // third.
        val storeCredential = SignUpCallback<String> {}.setEmail(this)
        val storeConfirmation = SignUpCallback<String> {}.setPhone(this)
        val showValidity = SignUpCallback<Boolean> {}.clearErrorIfValid(this)
        with(binding) {
            // The same placeholder fills both the title and the confirmation hint, so both name
            // the login type's title.
            val credentialType = Placeholder("credentialType", getString(credentialUtils.loginType.titleRes))
            borderHeader.text = getString(R.string.signup_secondary_credential_title, credentialType)
            credentialLayout.hint = getString(credentialUtils.loginType.hintRes)
            subHeaderLayout.hint = getString(R.string.credential_hint_confirm, credentialType)
            // Both fields share the login type's input type, so the two entries are typed with the
            // same keyboard.
            credentialField.inputType = credentialUtils.loginType.inputType
            subHeader.inputType = credentialUtils.loginType.inputType
            // A null editable becomes an empty string, so the callbacks never receive null.
            credentialField.doAfterTextChanged { storeCredential(it?.toString().orEmpty()) }
            subHeader.doAfterTextChanged { storeConfirmation(it?.toString().orEmpty()) }
            // The mismatch error shows only once the confirmation has text.
            presenter.formValidity.asLiveData().observe(viewLifecycleOwner) { valid ->
                continueButton.isEnabled = valid
                // A valid result is always passed on, which clears any earlier error. For example,
                // an invalid form with an empty confirmation field shows no error.
                if (valid || !subHeader.text.isNullOrEmpty()) showValidity(valid)
            }
            // Taps reach submit whenever the button is enabled, which the observer sets from
            // formValidity.
            continueButton.setOnClickListener { presenter.submit() }
        }
    }
}
