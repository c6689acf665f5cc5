/*
 * Binds the user details form under a CoordinatorLayout root: name, email, mobile, birth date and
 * external member number inputs with their layouts, plus credential, save and delete account
 * controls. bind finds every required view by id and passes them to the sixteen-argument
 * constructor. A twelve-argument constructor instead finds the email layout, the member number
 * views and the clickable text itself through requireView. Both paths throw a NullPointerException
 * naming the missing id. saveButton and addSecondaryCredentialBtn are set to the same views as
 * save and addCredentialBtn, so each pair points at one view.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

public final class FragmentUserDetailsBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final PepperTextInputLayout firstNameLayout;
    /**
     * The first name field is a TextInputEditText, while the other editable fields are
     * PepperEditText.
     */
    public final TextInputEditText firstNameEt;
    public final PepperTextInputLayout lastNameLayout;
    public final PepperEditText lastNameEt;
    public final PepperTextInputLayout emailLayout;
    public final PepperTextInputLayout mobileNumberLayout;
    public final PepperEditText mobileNumberEt;
    public final PepperTextInputLayout birthDateLayout;
    public final PepperEditText birthDateEt;
    public final PepperTextInputLayout externalMemberNumberEtLay;
    public final PepperEditText externalMemberNumberEt;
    public final PepperButton addCredentialBtn;
    public final TextView clickableText;
    /**
     * bind finds this button under the submit_button id.
     */
    public final PepperButton save;
    public final PepperTextView deleteAccountBtn;
    /**
     * Set to the same view as save, so a change made through either field affects one button.
     */
    public final PepperButton saveButton;
    /**
     * Refers to the same view as addCredentialBtn, not a second button.
     */
    public final PepperButton addSecondaryCredentialBtn;

    /**
     * The parameters do not follow field order; the four added after save are the ones the shorter
     * constructor looks up itself.
     */
    public FragmentUserDetailsBinding(CoordinatorLayout rootView, PepperButton addCredentialBtn, PepperEditText birthDateEt, PepperTextInputLayout birthDateLayout, PepperTextView deleteAccountBtn, TextInputEditText firstNameEt, PepperTextInputLayout firstNameLayout, PepperEditText lastNameEt, PepperTextInputLayout lastNameLayout, PepperEditText mobileNumberEt, PepperTextInputLayout mobileNumberLayout, PepperButton save, PepperTextInputLayout emailLayout, PepperTextInputLayout externalMemberNumberEtLay, PepperEditText externalMemberNumberEt, TextView clickableText) {
        this.rootView = rootView;
        this.firstNameLayout = firstNameLayout;
        this.firstNameEt = firstNameEt;
        this.lastNameLayout = lastNameLayout;
        this.lastNameEt = lastNameEt;
        this.emailLayout = emailLayout;
        this.mobileNumberLayout = mobileNumberLayout;
        this.mobileNumberEt = mobileNumberEt;
        this.birthDateLayout = birthDateLayout;
        this.birthDateEt = birthDateEt;
        this.externalMemberNumberEtLay = externalMemberNumberEtLay;
        this.externalMemberNumberEt = externalMemberNumberEt;
        this.addCredentialBtn = addCredentialBtn;
        this.clickableText = clickableText;
        this.save = save;
        this.deleteAccountBtn = deleteAccountBtn;
        this.saveButton = save;
        this.addSecondaryCredentialBtn = addCredentialBtn;
    }

    /**
     * For inflaters that look up the first twelve views themselves: the email and member number
     * fields and the clickable text are found in {@code rootView}.
     */
    public FragmentUserDetailsBinding(CoordinatorLayout rootView, PepperButton addCredentialBtn, PepperEditText birthDateEt, PepperTextInputLayout birthDateLayout, PepperTextView deleteAccountBtn, TextInputEditText firstNameEt, PepperTextInputLayout firstNameLayout, PepperEditText lastNameEt, PepperTextInputLayout lastNameLayout, PepperEditText mobileNumberEt, PepperTextInputLayout mobileNumberLayout, PepperButton save) {
        // Arguments are evaluated left to right before the delegated constructor runs, so the four
        // lookups happen in this order and the first missing view throws before any field is set.
        this(rootView, addCredentialBtn, birthDateEt, birthDateLayout, deleteAccountBtn, firstNameEt, firstNameLayout,
                lastNameEt, lastNameLayout, mobileNumberEt, mobileNumberLayout, save,
                requireView(rootView, R.id.email_layout),
                requireView(rootView, R.id.external_member_number_et_lay),
                requireView(rootView, R.id.external_member_number_et),
                requireView(rootView, R.id.clickable_text));
    }

    /**
     * Generic so each call site gets the view type it expects; the type is not checked at lookup,
     * and a mismatch shows up as a ClassCastException at the call site.
     */
    private static <T extends View> T requireView(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Builds the same message as bind, so both construction paths report a missing view in
            // the same way.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentUserDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUserDetailsBinding bind(View rootView) {
        int id;
        // Fifteen lookups run in this order, with id updated before each, so a break leaves id
        // naming the missing view; for example, if clickable_text is absent, the submit button and
        // delete account views are never looked up.
        missingId: {
            id = R.id.first_name_layout;
            PepperTextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstNameLayout == null) break missingId;
            id = R.id.first_name_et;
            TextInputEditText firstNameEt = ViewBindings.findChildViewById(rootView, id);
            if (firstNameEt == null) break missingId;
            id = R.id.last_name_layout;
            PepperTextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameLayout == null) break missingId;
            id = R.id.last_name_et;
            PepperEditText lastNameEt = ViewBindings.findChildViewById(rootView, id);
            if (lastNameEt == null) break missingId;
            id = R.id.email_layout;
            PepperTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) break missingId;
            id = R.id.mobile_number_layout;
            PepperTextInputLayout mobileNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberLayout == null) break missingId;
            id = R.id.mobile_number_et;
            PepperEditText mobileNumberEt = ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberEt == null) break missingId;
            id = R.id.birth_date_layout;
            PepperTextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthDateLayout == null) break missingId;
            id = R.id.birth_date_et;
            PepperEditText birthDateEt = ViewBindings.findChildViewById(rootView, id);
            if (birthDateEt == null) break missingId;
            id = R.id.external_member_number_et_lay;
            PepperTextInputLayout externalMemberNumberEtLay = ViewBindings.findChildViewById(rootView, id);
            if (externalMemberNumberEtLay == null) break missingId;
            id = R.id.external_member_number_et;
            PepperEditText externalMemberNumberEt = ViewBindings.findChildViewById(rootView, id);
            if (externalMemberNumberEt == null) break missingId;
            id = R.id.add_credential_btn;
            PepperButton addCredentialBtn = ViewBindings.findChildViewById(rootView, id);
            if (addCredentialBtn == null) break missingId;
            id = R.id.clickable_text;
            TextView clickableText = ViewBindings.findChildViewById(rootView, id);
            if (clickableText == null) break missingId;
            id = R.id.submit_button;
            PepperButton save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) break missingId;
            id = R.id.delete_account_btn;
            PepperTextView deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountBtn == null) break missingId;
            // The arguments follow the constructor's parameter order rather than the lookup order;
            // the cast assumes a CoordinatorLayout root.
            return new FragmentUserDetailsBinding((CoordinatorLayout) rootView, addCredentialBtn, birthDateEt, birthDateLayout, deleteAccountBtn, firstNameEt, firstNameLayout, lastNameEt, lastNameLayout, mobileNumberEt, mobileNumberLayout, save, emailLayout, externalMemberNumberEtLay, externalMemberNumberEt, clickableText);
        }
        // getResourceName gives the package:type/entry form, so a missing birth date field yields
        // a message ending in id/birth_date_et.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
