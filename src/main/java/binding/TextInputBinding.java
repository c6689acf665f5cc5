/*
 * Binds the text input layout. inflate builds it from R.layout.text_input and hands the root to
 * bind, which finds the TextInputLayout child and wraps both, throwing with the id's resource name
 * when the child is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class TextInputBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextInputLayout inputLayout;

    public TextInputBinding(LinearLayout rootView, TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and calling addView afterwards keeps the returned root as the
        // inflated view itself; attaching during inflate would return parent instead.
        View root = inflater.inflate(R.layout.text_input, parent, false);
        // With attachToParent true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextInputBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingId;
            return new TextInputBinding((LinearLayout) rootView, inputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
