/*
 * Binds the start-order input dialog, whose FrameLayout root holds a form with table and check
 * number fields, a continue button, a text view kept as cancelButton, a progress bar and a title.
 * inflate builds dialog_start_order_input and calls bind, which requires nine children and throws
 * naming the first missing one. Besides the fields, the class has getters that return the same
 * objects under other names. It also has three getters that look views up by id on every call.
 * bind never checks those three ids, so their getters can return null.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogStartOrderInputBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Filled from R.id.submit in bind. Several fields here are filled from ids whose names differ
     * from the field names, so the id in bind is what ties each field to the layout.
     */
    public final PepperEditText checkNumberEditText;
    /**
     * Filled from R.id.submit_wrapper; getCheckNumberLayout returns this same object.
     */
    public final PepperTextInputLayout checkNumberTextInput;
    /**
     * Filled from R.id.confirm_button and typed as LinearLayout; getInputContainer returns it.
     */
    public final LinearLayout contentLayout;
    public final PepperButton continueButton;
    /**
     * A PepperTextView, not a button type, found under R.id.label.
     */
    public final PepperTextView cancelButton;
    public final ProgressBar progress;
    public final PepperEditText tableNumberEditText;
    public final PepperTextInputLayout tableNumberTextInput;
    /**
     * Found under R.id.title.
     */
    public final CustomFontTextView h1TableOrCheckNumber;

    public DialogStartOrderInputBinding(FrameLayout rootView, PepperEditText checkNumberEditText, PepperTextInputLayout checkNumberTextInput, LinearLayout contentLayout, PepperButton continueButton, PepperTextView cancelButton, ProgressBar progress, PepperEditText tableNumberEditText, PepperTextInputLayout tableNumberTextInput, CustomFontTextView h1TableOrCheckNumber) {
        this.rootView = rootView;
        this.checkNumberEditText = checkNumberEditText;
        this.checkNumberTextInput = checkNumberTextInput;
        this.contentLayout = contentLayout;
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
        this.progress = progress;
        this.tableNumberEditText = tableNumberEditText;
        this.tableNumberTextInput = tableNumberTextInput;
        this.h1TableOrCheckNumber = h1TableOrCheckNumber;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** The dialog's title, under the name the view updates use. */
    public CustomFontTextView getTitleText() {
        // Returns the field itself, so a change made through either name affects the same view.
        // The same holds for the other renaming getters below.
        return h1TableOrCheckNumber;
    }

    /** The table number field's layout, under the name the view updates use. */
    public PepperTextInputLayout getTableNumberLayout() {
        return tableNumberTextInput;
    }

    /** The check number field's layout, under the name the view updates use. */
    public PepperTextInputLayout getCheckNumberLayout() {
        return checkNumberTextInput;
    }

    /** The spinner shown while the location loads, under the name the view updates use. */
    public ProgressBar getProgressView() {
        return progress;
    }

    /** The form with the number fields, under the name the view updates use. */
    public LinearLayout getInputContainer() {
        return contentLayout;
    }

    /** The button that submits the numbers, under the name the view updates use. */
    public PepperButton getSubmitButton() {
        return continueButton;
    }

    /** The error line under the table number field. */
    public TextView getTableNumberErrorText() {
        // Searched with findViewById on every call rather than held in a field. Because bind never
        // checks table_number_error, the result is null when the inflated layout lacks it.
        return rootView.findViewById(R.id.table_number_error);
    }

    /** The error line under the check number field. */
    public TextView getCheckNumberErrorText() {
        // The same per-call lookup against check_number_error, so callers must handle a null
        // result.
        return rootView.findViewById(R.id.check_number_error);
    }

    /** The rule between the table and check number fields, shown when both are asked for. */
    public View getSeparator() {
        // Looked up fresh on each call. It returns null when the layout has no separator id.
        return rootView.findViewById(R.id.separator);
    }

    public static DialogStartOrderInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate hands back the layout root itself, which bind needs.
        // The parent is added to afterwards only when asked, and must then be non-null.
        View root = inflater.inflate(R.layout.dialog_start_order_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogStartOrderInputBinding bind(View rootView) {
        int id;
        // Each step records its id before the lookup, so a break jumps to the throw with id naming
        // the first missing view in this order.
        missingId: {
            id = R.id.submit;
            PepperEditText checkNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (checkNumberEditText == null) break missingId;
            id = R.id.submit_wrapper;
            PepperTextInputLayout checkNumberTextInput = ViewBindings.findChildViewById(rootView, id);
            if (checkNumberTextInput == null) break missingId;
            id = R.id.confirm_button;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.continue_button;
            PepperButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) break missingId;
            id = R.id.label;
            PepperTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            id = R.id.table_number;
            PepperEditText tableNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (tableNumberEditText == null) break missingId;
            id = R.id.table_number_wrapper;
            PepperTextInputLayout tableNumberTextInput = ViewBindings.findChildViewById(rootView, id);
            if (tableNumberTextInput == null) break missingId;
            id = R.id.title;
            CustomFontTextView h1TableOrCheckNumber = ViewBindings.findChildViewById(rootView, id);
            if (h1TableOrCheckNumber == null) break missingId;
            // Built only after all nine lookups pass. The cast requires the layout root to be a
            // FrameLayout, or it throws ClassCastException.
            return new DialogStartOrderInputBinding((FrameLayout) rootView, checkNumberEditText, checkNumberTextInput, contentLayout, continueButton, cancelButton, progress, tableNumberEditText, tableNumberTextInput, h1TableOrCheckNumber);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
