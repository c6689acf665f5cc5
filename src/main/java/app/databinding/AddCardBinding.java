/*
 * Binds the add_card layout to typed fields. inflate builds the view tree and hands it to bind,
 * which looks up each required child by its id. The first child it cannot find stops the lookup
 * with a NullPointerException that names that child's resource. The bottom spacer must be present
 * but keeps no field. submitButton is the add button under a second name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.stripe.android.view.CardInputWidget;

import androidx.viewbinding.ViewBinding;

public final class AddCardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperButton addButton;
    public final PepperButton submitButton;
    public final PepperButton cancelButton;
    public final CardInputWidget cardInput;
    public final PepperTextView message;
    public final PepperButton scanButton;
    public final PepperTextView title;

    public AddCardBinding(LinearLayout rootView, PepperButton addButton, PepperButton cancelButton, CardInputWidget cardInput, PepperTextView message, PepperButton scanButton, PepperTextView title) {
        this.rootView = rootView;
        this.addButton = addButton;
        // Both fields hold the one add button, so anything set through submitButton also changes
        // addButton.
        this.submitButton = addButton;
        this.cancelButton = cancelButton;
        this.cardInput = cardInput;
        this.message = message;
        this.scanButton = scanButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AddCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the root only when asked puts the choice with the caller;
        // parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.add_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddCardBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before it runs, so when the block is left early, id still
        // holds the id of the missing child and the exception below names it.
        missingId: {
            id = R.id.add_button;
            PepperButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) break missingId;
            id = R.id.cancel_button;
            PepperButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.card_input;
            CardInputWidget cardInput = ViewBindings.findChildViewById(rootView, id);
            if (cardInput == null) break missingId;
            id = R.id.message_text;
            PepperTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.scan_button;
            PepperButton scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) break missingId;
            // The spacer is looked up only so that a layout without it fails here like any other
            // missing child; its view is then dropped.
            id = R.id.space_bottom;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.title_text;
            PepperTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // The root is cast to LinearLayout, so binding a root of any other type fails with
            // ClassCastException, not the missing-view error.
            return new AddCardBinding((LinearLayout) rootView, addButton, cancelButton, cardInput, message, scanButton, title);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
