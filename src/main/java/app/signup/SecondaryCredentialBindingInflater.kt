/*
 * Inflates the secondary-credential sign-up layout and binds its views into
 * FragmentSignUpSecondaryCredentialBinding. It is an object implementing the three-argument
 * inflater function type, so it can be passed wherever such a lambda is expected. It looks up each
 * required child by id and fails at once, naming the resource, if one is absent, so a layout
 * mismatch surfaces at inflation rather than at first use.
 */
package app.signup

import android.view.LayoutInflater

import com.elnono.tenants.tenantname.R
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import binding.FragmentSignUpSecondaryCredentialBinding
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout

object SecondaryCredentialBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpSecondaryCredentialBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSignUpSecondaryCredentialBinding {
        // Inflating with attach false makes inflate return the layout's own root rather than the
        // parent. When attachToParent is true the view is added by hand, and parent must then be
        // non-null or !! throws.
        val root = inflater.inflate(R.layout.fragment_sign_up_secondary_credential, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // The NullPointerException message carries the full resource name of the missing id.
        val borderHeader = ViewBindings.findChildViewById<PepperTextView>(root, R.id.borderHeader) ?: run {
            val missingId = root.resources.getResourceName(R.id.borderHeader)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The layout root itself must be a LinearLayout, or this cast throws ClassCastException.
        val borderLayout = root as LinearLayout
        val continueButton = ViewBindings.findChildViewById<PepperButton>(root, R.id.continueButton) ?: run {
            val missingId = root.resources.getResourceName(R.id.continueButton)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val credentialField = ViewBindings.findChildViewById<PepperEditText>(root, R.id.credentialField) ?: run {
            val missingId = root.resources.getResourceName(R.id.credentialField)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val credentialLayout = ViewBindings.findChildViewById<PepperTextInputLayout>(root, R.id.credentialLayout) ?: run {
            val missingId = root.resources.getResourceName(R.id.credentialLayout)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val subHeader = ViewBindings.findChildViewById<PepperEditText>(root, R.id.subHeader) ?: run {
            val missingId = root.resources.getResourceName(R.id.subHeader)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val subHeaderLayout = ViewBindings.findChildViewById<PepperTextInputLayout>(root, R.id.subHeaderLayout) ?: run {
            val missingId = root.resources.getResourceName(R.id.subHeaderLayout)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The arguments are positional, so their order must match the binding's constructor.
        return FragmentSignUpSecondaryCredentialBinding(
            borderLayout,
            borderHeader,
            continueButton,
            credentialField,
            credentialLayout,
            subHeader,
            subHeaderLayout
        )
    }
}
