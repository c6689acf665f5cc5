/*
 * Binds the date-of-birth entry layout, whose LinearLayout root is kept in dateLayout and returned
 * by getRoot. inflate builds fragment_enter_dob and calls bind. bind finds a DatePicker, a title,
 * an error text and a next button by id, and throws naming the first id missing.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentEnterDobBinding implements ViewBinding {
    /**
     * The layout root itself, not a child: bind fills it by casting rootView, not by a lookup.
     */
    public final LinearLayout dateLayout;
    public final DatePicker dobPicker;
    public final PepperTextView dobTitle;
    /**
     * Found under R.id.date_warning.
     */
    public final PepperTextView dobError;
    /**
     * Found under R.id.submit_button.
     */
    public final PepperButton btnNext;

    public FragmentEnterDobBinding(LinearLayout dateLayout, DatePicker dobPicker, PepperTextView dobTitle, PepperTextView dobError, PepperButton btnNext) {
        this.dateLayout = dateLayout;
        this.dobPicker = dobPicker;
        this.dobTitle = dobTitle;
        this.dobError = dobError;
        this.btnNext = btnNext;
    }

    @Override
    public LinearLayout getRoot() {
        return dateLayout;
    }

    public static FragmentEnterDobBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root that bind needs. The manual attach
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_enter_dob, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEnterDobBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a break reports the first of the four children that is
        // missing.
        missingId: {
            id = R.id.date_picker;
            DatePicker dobPicker = ViewBindings.findChildViewById(rootView, id);
            if (dobPicker == null) break missingId;
            id = R.id.date_title;
            PepperTextView dobTitle = ViewBindings.findChildViewById(rootView, id);
            if (dobTitle == null) break missingId;
            id = R.id.date_warning;
            PepperTextView dobError = ViewBindings.findChildViewById(rootView, id);
            if (dobError == null) break missingId;
            id = R.id.submit_button;
            PepperButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) break missingId;
            // The cast requires fragment_enter_dob's root to be a LinearLayout, or it throws
            // ClassCastException.
            return new FragmentEnterDobBinding((LinearLayout) rootView, dobPicker, dobTitle, dobError, btnNext);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
