/*
 * Binds fragment_enter_field: a LinearLayout root with a title, body text, an image, an input
 * inside its input layout, and two buttons. bind requires seven ids and passes the views to the
 * constructor, which fills eleven fields. fieldInput, fieldInputLayout and icon are second names
 * for input, inputLayout and image. The first missing id ends binding with a NullPointerException
 * naming it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentEnterFieldBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView body;
    public final PepperButton firstButton;
    public final PepperButton secondButton;
    public final PepperEditText input;
    public final PepperEditText fieldInput;
    public final PepperTextInputLayout inputLayout;
    public final PepperTextInputLayout fieldInputLayout;
    public final ImageView image;
    public final ImageView icon;
    public final CustomFontTextView title;

    /**
     * Takes eight views but fills eleven fields. fieldInput, fieldInputLayout and icon receive the
     * same objects as input, inputLayout and image, so either name of a pair reaches one widget.
     */
    public FragmentEnterFieldBinding(LinearLayout rootView, PepperTextView body, PepperButton firstButton, PepperButton secondButton, PepperEditText input, PepperTextInputLayout inputLayout, ImageView image, CustomFontTextView title) {
        this.rootView = rootView;
        this.body = body;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.input = input;
        this.fieldInput = input;
        this.inputLayout = inputLayout;
        this.fieldInputLayout = inputLayout;
        this.image = image;
        this.icon = image;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached and adds the root to parent only when asked, so bind sees the layout
     * root; a null parent with attachToParent true throws at addView.
     */
    public static FragmentEnterFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_enter_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEnterFieldBinding bind(View rootView) {
        int id;
        // If input_layout is absent, body, button1, button2 and input were found first, id stays
        // at R.id.input_layout, and the exception names it.
        missingId: {
            id = R.id.body;
            PepperTextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) break missingId;
            // firstButton and secondButton come from the button1 and button2 ids.
            id = R.id.button1;
            PepperButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) break missingId;
            id = R.id.button2;
            PepperButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) break missingId;
            id = R.id.input;
            PepperEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) break missingId;
            id = R.id.input_layout;
            PepperTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingId;
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.title;
            CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // The root must be a LinearLayout; another type throws ClassCastException here.
            return new FragmentEnterFieldBinding((LinearLayout) rootView, body, firstButton, secondButton, input, inputLayout, image, title);
        }
        // Only reached by a break; the missing id is reported by its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
