/*
 * Binds the secondary-credential sign-up form: a header, two input fields with their layouts, and
 * a continue button. bind looks each one up by ID in order and throws with the resource name of
 * the first one absent; otherwise it passes them, with the cast root, to the constructor. The root
 * is kept in borderLayout and returned by getRoot.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSignUpSecondaryCredentialBinding implements ViewBinding {
    /**
     * The root of the layout, stored under the name borderLayout instead of rootView.
     */
    public final LinearLayout borderLayout;
    public final PepperTextView borderHeader;
    public final PepperTextInputLayout subHeaderLayout;
    public final PepperEditText subHeader;
    public final PepperTextInputLayout credentialLayout;
    public final PepperEditText credentialField;
    public final PepperButton continueButton;

    /**
     * Arguments after the root follow the alphabetical order of their names, not field order.
     * credentialField and subHeader share the PepperEditText type, and the two layouts share
     * PepperTextInputLayout, so swapped arguments compile but bind the wrong views.
     */
    public FragmentSignUpSecondaryCredentialBinding(LinearLayout borderLayout, PepperTextView borderHeader, PepperButton continueButton, PepperEditText credentialField, PepperTextInputLayout credentialLayout, PepperEditText subHeader, PepperTextInputLayout subHeaderLayout) {
        this.borderLayout = borderLayout;
        this.borderHeader = borderHeader;
        this.subHeaderLayout = subHeaderLayout;
        this.subHeader = subHeader;
        this.credentialLayout = credentialLayout;
        this.credentialField = credentialField;
        this.continueButton = continueButton;
    }

    /**
     * Returns borderLayout, the same view that bind cast from its rootView argument.
     */
    @Override
    public LinearLayout getRoot() {
        return borderLayout;
    }

    /**
     * The layout is inflated detached and is added to parent only when attachToParent is true,
     * before bind runs.
     */
    public static FragmentSignUpSecondaryCredentialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_up_secondary_credential, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSignUpSecondaryCredentialBinding bind(View rootView) {
        int id;
        missingId: {
            // The IDs here are camelCase and match the field names one to one.
            id = R.id.borderHeader;
            PepperTextView borderHeader = ViewBindings.findChildViewById(rootView, id);
            if (borderHeader == null) break missingId;
            id = R.id.subHeaderLayout;
            PepperTextInputLayout subHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (subHeaderLayout == null) break missingId;
            id = R.id.subHeader;
            PepperEditText subHeader = ViewBindings.findChildViewById(rootView, id);
            if (subHeader == null) break missingId;
            id = R.id.credentialLayout;
            PepperTextInputLayout credentialLayout = ViewBindings.findChildViewById(rootView, id);
            if (credentialLayout == null) break missingId;
            id = R.id.credentialField;
            PepperEditText credentialField = ViewBindings.findChildViewById(rootView, id);
            if (credentialField == null) break missingId;
            id = R.id.continueButton;
            PepperButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) break missingId;
            // Argument order here must match the constructor's, not the lookup order above.
            return new FragmentSignUpSecondaryCredentialBinding((LinearLayout) rootView, borderHeader, continueButton, credentialField, credentialLayout, subHeader, subHeaderLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
