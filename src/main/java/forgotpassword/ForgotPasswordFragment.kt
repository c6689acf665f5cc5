package forgotpassword

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.checkout.bill.ContactValidator.Companion.value
import app.compat.getParcelableCompat
import app.credential.ResetPass
import app.credential.ResetPassActivityPresenter
import app.dialogs.DialogType
import app.login2.Credential2
import app.login2.EmailCredential
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.reset.main.ResetPassActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * The reset's first step (ResetPassActivity's EnterCredential state): the e-mail address whose
 * password is reset, filled with the credential the user came with. Going on hands it to the reset
 * step (ResetPass), which sends the code there; back from that step returns here.
 */
class ForgotPasswordFragment : Fragment(R.layout.fragment_forgot_password) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as ResetPassActivity
        val layout = view.findViewById<TextInputLayout>(R.id.credential_layout)
        val edit = view.findViewById<EditText>(R.id.credential_edit)
        val button = view.findViewById<MaterialButton>(R.id.continue_button)
        activity.uiDecorator.run {
            tintInputLayout(layout)
            tintEditText(edit)
            tintButton(button)
        }
        if (savedInstanceState == null) {
            arguments?.getParcelableCompat("credential", Credential2::class.java)?.let { edit.setText(it.value) }
        }
        button.setOnClickListener {
            val credential = edit.text?.toString()?.trim().orEmpty()
            if (credential.isEmpty()) {
                DialogFactory.create(DialogType.DIALOG_FORM_INCOMPLETE, null, null, null).show(childFragmentManager, "dialog")
            } else {
                (activity.presenter as ResetPassActivityPresenter).screenState.value = ResetPass(EmailCredential(credential))
            }
        }
    }
}
