/*
 * Binds the views of the fragment_input layout: inflate builds the layout and hands its root to
 * bind, which looks up the three required children by id and wraps them with the root. If any
 * child is missing, binding stops with an exception naming the first id not found.
 */
package app.input;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;

import androidx.viewbinding.ViewBinding;

public final class FragmentInputBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperButton firstButton;
    public final PepperEditText priceInput;
    public final PepperEditText passwordInput;
    public final PepperButton secondButton;

    public FragmentInputBinding(LinearLayout rootView, PepperButton firstButton, PepperEditText priceInput, PepperButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.priceInput = priceInput;
        // passwordInput holds the same view as priceInput; no separate view is looked up for it.
        this.passwordInput = priceInput;
        this.secondButton = secondButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the parent only supplies layout params; it is
        // added by hand below when asked.
        View root = inflater.inflate(R.layout.fragment_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentInputBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break the id still names the
        // missing view for the message below.
        missingId: {
            id = R.id.cancel_button;
            PepperButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) break missingId;
            id = R.id.price_input;
            PepperEditText priceInput = ViewBindings.findChildViewById(rootView, id);
            if (priceInput == null) break missingId;
            id = R.id.second_action_button;
            PepperButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) break missingId;
            return new FragmentInputBinding((LinearLayout) rootView, firstButton, priceInput, secondButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
