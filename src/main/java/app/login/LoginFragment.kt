package app.login

import app.ui.screen.InjectedScreenFragment as BaseFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat as BundleHelper
import app.debugsettings.DebugTextWatcher
import app.login2.Credential2
import app.login2.EmailCredential
import app.ui.ScreenHost
import checkin.UiActionHandler
import com.elnono.tenants.tenantname.features.auth.reset.main.ResetPassActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import loginbinding.FragmentLoginBinding
import login.state.Undefined
import login.state.VerifiedLogin

/**
 * The log-in form: the user enters an email address and, where the tenant's sign-in level asks for
 * one, a password. Without a password field the credential moves on to the verified (one-time
 * code) step; with one, the credential and password log in directly.
 */
class LoginFragment : BaseFragment<LoginFragment, VerificationPresenter, FragmentLoginBinding>(), ScreenHost {
    override val self: ScreenHost = this
    override val screenTag: String = "LoginFragment"

    /** The fragment component's provider1 builds this screen's VerificationPresenter. */
    override fun presenterOf(component: app.di.FragmentComponent): VerificationPresenter = component.provider1.get() as VerificationPresenter
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding get() = FragmentLoginBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A credential handed over by the previous step (or kept from a saved state) is preset.
        (savedInstanceState ?: arguments)?.let {
            BundleHelper.getParcelable(it, "credential", Credential2::class.java)
        }?.also { presenter.setSelectedDocument(it) }
        // Only a fresh screen takes the credential from the opening intent.
        if (savedInstanceState == null) {
            UiActionHandler(26).invoke(this)
        }
    }

    override fun bindViews() {
        binding.run {
            themeTinter().run {
                tintInputLayout(credentialLayout)
                tintEditText(credentialEdit)
                tintInputLayout(passwordLayout)
                tintEditText(passwordEdit)
                tintButton(loginButton)
                applyPrimaryTextTint(forgotPassword)
            }
            presenter.selectedDocument.value?.username?.let { credentialEdit.setText(it) }
            credentialEdit.addTextChangedListener(DebugTextWatcher(4, this@LoginFragment))
            passwordLayout.visibility = if (presenter.hasExtraFields) View.VISIBLE else View.GONE
            loginButton.setOnClickListener { login() }
            forgotPassword.setOnClickListener { openPasswordReset() }
        }
    }

    /** Opens the reset of the password, with the credential typed so far when there is one. */
    fun openPasswordReset() {
        val intent = Intent(requireContext(), ResetPassActivity::class.java)
        binding.credentialEdit.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { intent.putExtra("credential", EmailCredential(it)) }
        startActivity(intent)
    }

    /**
     * An incomplete form (no valid credential, or an empty password where one is asked for)
     * shows the form-incomplete dialog instead of logging in.
     */
    fun login() {
        val credential = presenter.selectedDocument.value
        if (credential == null) {
            UiActionHandler(25).invoke(this)
            return
        }
        if (!presenter.hasExtraFields) {
            presenter.parentPresenter.state.value = VerifiedLogin(credential)
            return
        }
        val password = binding.passwordEdit.text?.toString().orEmpty()
        if (password.isBlank()) {
            UiActionHandler(27).invoke(this)
            return
        }
        disposables.add(
            presenter.login(credential, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { presenter.parentPresenter.state.value = Undefined },
                    { error -> ErrorMessageHandler(error, presenter, 0).invoke(this) }
                )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("credential", presenter.selectedDocument.value)
    }
}
