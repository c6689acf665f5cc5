/*
 * Gives typed access to a LinearLayout holding a title, a description and a divider. inflate
 * builds the tree and passes it to bind, which finds the three children by id in that order and
 * throws for the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class CheckoutOrderNoteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView titleText;
    public final PepperTextView descriptionText;
    /**
     * The divider is kept as a plain View, so any view class under that id is accepted.
     */
    public final View divider;

    public CheckoutOrderNoteBinding(LinearLayout rootView, PepperTextView titleText, PepperTextView descriptionText, View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CheckoutOrderNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root. If attachToParent is true and
        // parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.checkout_order_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckoutOrderNoteBinding bind(View rootView) {
        int id;
        // id holds the last id tried. A missing description_text therefore yields a message with
        // that id's full resource name, and divider is never searched.
        missingId: {
            id = R.id.title_text;
            PepperTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.description_text;
            PepperTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new CheckoutOrderNoteBinding((LinearLayout) rootView, titleText, descriptionText, divider);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
