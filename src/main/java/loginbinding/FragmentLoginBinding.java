/*
 * Holds the views of the login form's layout: a credential field, a password field, a log-in
 * button and a forgot-password text, under a LinearLayout root. inflate builds the layout and
 * hands it to bind, which finds each required child by id and stops with a NullPointerException
 * naming the first one it cannot find.
 */
package loginbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentLoginBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextInputLayout credentialLayout;
    public final TextInputEditText credentialEdit;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordEdit;
    public final MaterialButton loginButton;
    public final TextView forgotPassword;

    public FragmentLoginBinding(LinearLayout rootView, TextInputLayout credentialLayout, TextInputEditText credentialEdit, TextInputLayout passwordLayout, TextInputEditText passwordEdit, MaterialButton loginButton, TextView forgotPassword) {
        this.rootView = rootView;
        this.credentialLayout = credentialLayout;
        this.credentialEdit = credentialEdit;
        this.passwordLayout = passwordLayout;
        this.passwordEdit = passwordEdit;
        this.loginButton = loginButton;
        this.forgotPassword = forgotPassword;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the root afterwards keeps the returned
        // view the layout's own root, so bind always gets that root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginBinding bind(View rootView) {
        int id;
        // The labeled block is left at the first lookup that returns null, and id then still holds
        // that view's id, so the error names the right view: a layout without R.id.password_edit
        // fails after the two credential lookups pass.
        missingId: {
            id = R.id.credential_layout;
            TextInputLayout credentialLayout = ViewBindings.findChildViewById(rootView, id);
            if (credentialLayout == null) break missingId;
            id = R.id.credential_edit;
            TextInputEditText credentialEdit = ViewBindings.findChildViewById(rootView, id);
            if (credentialEdit == null) break missingId;
            id = R.id.password_layout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) break missingId;
            id = R.id.password_edit;
            TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) break missingId;
            id = R.id.login_button;
            MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) break missingId;
            id = R.id.forgot_password;
            TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) break missingId;
            // The cast needs the layout's root to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new FragmentLoginBinding((LinearLayout) rootView, credentialLayout, credentialEdit, passwordLayout, passwordEdit, loginButton, forgotPassword);
        }
        // getResourceName turns the id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
