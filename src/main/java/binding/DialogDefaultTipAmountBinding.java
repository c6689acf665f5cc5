/*
 * Gives typed access to a dialog layout whose LinearLayout root holds an ExtendedNumberPicker, a
 * submit button and a title. inflate builds the tree and passes it to bind, which finds the three
 * children by id in that order and throws for the first one missing.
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
import com.elnono.tenants.tenantname.ui.customViews.ExtendedNumberPicker;

import androidx.viewbinding.ViewBinding;

public final class DialogDefaultTipAmountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ExtendedNumberPicker defaultTipAmount;
    public final PepperButton submitButton;
    public final PepperTextView title;

    public DialogDefaultTipAmountBinding(LinearLayout rootView, ExtendedNumberPicker defaultTipAmount, PepperButton submitButton, PepperTextView title) {
        this.rootView = rootView;
        this.defaultTipAmount = defaultTipAmount;
        this.submitButton = submitButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDefaultTipAmountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. Attaching happens only
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_default_tip_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDefaultTipAmountBinding bind(View rootView) {
        int id;
        // id holds the last id tried, so a missing submit_button is reported by its full resource
        // name and title is never searched.
        missingId: {
            id = R.id.default_tip_amount;
            // The child under default_tip_amount must be an ExtendedNumberPicker, or the
            // assignment throws ClassCastException.
            ExtendedNumberPicker defaultTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (defaultTipAmount == null) break missingId;
            id = R.id.submit_button;
            PepperButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            id = R.id.title;
            PepperTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // The root must be a LinearLayout for this cast.
            return new DialogDefaultTipAmountBinding((LinearLayout) rootView, defaultTipAmount, submitButton, title);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
