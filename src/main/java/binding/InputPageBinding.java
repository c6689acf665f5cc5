/*
 * Binds a layout whose only required child is a submit button, found by ID in bind, with the root
 * cast to LinearLayout; a missing button throws a NullPointerException naming its ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class InputPageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton submitButton;

    public InputPageBinding(LinearLayout rootView, MaterialButton submitButton) {
        this.rootView = rootView;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.input_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, id is always R.id.submit_button when the failure path runs.
     */
    public static InputPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new InputPageBinding((LinearLayout) rootView, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
