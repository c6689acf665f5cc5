/*
 * Gives typed access to a dialog whose LinearLayout root holds two PepperButton choices and a
 * CustomFontTextView title. inflate builds the tree and passes it to bind, which finds
 * first_button, second_button and title in that order and throws for the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogOrderingJourneyPickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperButton firstButton;
    public final PepperButton secondButton;
    public final CustomFontTextView title;

    public DialogOrderingJourneyPickerBinding(LinearLayout rootView, PepperButton firstButton, PepperButton secondButton, CustomFontTextView title) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogOrderingJourneyPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root. Attaching happens only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_ordering_journey_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogOrderingJourneyPickerBinding bind(View rootView) {
        int id;
        // id holds the last id tried, so a missing second_button is reported by its full resource
        // name and title is never searched.
        missingId: {
            id = R.id.first_button;
            PepperButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) break missingId;
            id = R.id.second_button;
            PepperButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) break missingId;
            id = R.id.title;
            // The title must be a CustomFontTextView, not just any TextView, or the assignment
            // throws ClassCastException.
            CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed.
            return new DialogOrderingJourneyPickerBinding((LinearLayout) rootView, firstButton, secondButton, title);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
