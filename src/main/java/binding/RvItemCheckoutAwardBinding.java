/*
 * Binds the rv_item_checkout_award layout, a LinearLayout row with a radio button and title and
 * value text views. inflate creates the row and passes it to bind, which requires all three views
 * before building the holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemCheckoutAwardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RadioButton radioButton;
    public final PepperTextView titleView;
    public final PepperTextView valueView;

    /**
     * The constructor parameters run value, title, radio, the reverse of the field and lookup
     * order. valueView and titleView share a type, so swapping them in a call would compile and
     * show the text in the wrong view.
     */
    public RvItemCheckoutAwardBinding(LinearLayout rootView, PepperTextView valueView, PepperTextView titleView, RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemCheckoutAwardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_checkout_award, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemCheckoutAwardBinding bind(View rootView) {
        int id;
        // Lookups go radioButton, titleView, then valueView, and id is updated before each one. A
        // break therefore reports the first missing view by its resource name; none of the three
        // views is optional.
        missingId: {
            id = R.id.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) break missingId;
            id = R.id.titleView;
            PepperTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.valueView;
            PepperTextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) break missingId;
            return new RvItemCheckoutAwardBinding((LinearLayout) rootView, valueView, titleView, radioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
