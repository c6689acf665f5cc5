/*
 * Binds the fragment_sign_up layout: a scrolling form with name, email, password, repeat-password
 * and referral fields, a group of legal switches, two text views and a send button. bind looks up
 * each field and its input layout in order. It then finds the legal group's four children inside
 * the group's own view, and throws at the first missing id. The constructor stores each view and
 * copies nine of them, the root included, into second fields, such as credentialEditText for the
 * email field, so either name reaches the same widget.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSignUpBinding implements ViewBinding {
    public final ScrollView rootView;
    /**
     * Same object as rootView; the root ScrollView has no separate child lookup.
     */
    public final ScrollView scrollView;
    public final TextInputLayout firstNameTextInputLayout;
    public final TextInputEditText firstNameText;
    public final TextInputLayout lastNameTextInputLayout;
    public final TextInputEditText lastNameText;
    public final TextInputLayout emailAddressTextInputLayout;
    public final TextInputEditText emailAddressText;
    public final TextInputLayout passwordTextInputLayout;
    public final TextInputEditText passwordText;
    public final TextInputLayout repeatPasswordTextInputLayout;
    public final TextInputEditText repeatPasswordText;
    public final TextInputLayout referralCodeTextInputLayout;
    public final TextInputEditText referralCodeText;
    /**
     * Holds only the four children found inside the included legal group; the group's own view is
     * kept in no field.
     */
    public final LegalCheckboxesLayout legalCheckboxesLayout;
    public final TextView termsBtnTextView;
    public final TextView submitHelper;
    public final MaterialButton signUpSendButton;
    /**
     * From here down, each field is a second name for a view above. The input layouts get shorter
     * names, submitButton is signUpSendButton and agreementsLayout is legalCheckboxesLayout.
     */
    public final TextInputLayout firstNameInputLayout;
    public final TextInputLayout lastNameInputLayout;
    /**
     * This and credentialEditText are the email field's layout and text under general names; the
     * layout has no separate credential view.
     */
    public final TextInputLayout credentialInputLayout;
    public final TextInputEditText credentialEditText;
    public final TextInputLayout passwordInputLayout;
    public final TextInputLayout repeatPasswordInputLayout;
    public final MaterialButton submitButton;
    public final LegalCheckboxesLayout agreementsLayout;

    /**
     * Stores every argument with no null checks. bind calls it only after every lookup has
     * returned a view.
     */
    public FragmentSignUpBinding(ScrollView rootView, TextInputLayout firstNameTextInputLayout, TextInputEditText firstNameText, TextInputLayout lastNameTextInputLayout, TextInputEditText lastNameText, TextInputLayout emailAddressTextInputLayout, TextInputEditText emailAddressText, TextInputLayout passwordTextInputLayout, TextInputEditText passwordText, TextInputLayout repeatPasswordTextInputLayout, TextInputEditText repeatPasswordText, TextInputLayout referralCodeTextInputLayout, TextInputEditText referralCodeText, LegalCheckboxesLayout legalCheckboxesLayout, TextView termsBtnTextView, TextView submitHelper, MaterialButton signUpSendButton) {
        this.rootView = rootView;
        this.scrollView = rootView;
        this.firstNameTextInputLayout = firstNameTextInputLayout;
        this.firstNameText = firstNameText;
        this.lastNameTextInputLayout = lastNameTextInputLayout;
        this.lastNameText = lastNameText;
        this.emailAddressTextInputLayout = emailAddressTextInputLayout;
        this.emailAddressText = emailAddressText;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.passwordText = passwordText;
        this.repeatPasswordTextInputLayout = repeatPasswordTextInputLayout;
        this.repeatPasswordText = repeatPasswordText;
        this.referralCodeTextInputLayout = referralCodeTextInputLayout;
        this.referralCodeText = referralCodeText;
        this.legalCheckboxesLayout = legalCheckboxesLayout;
        this.termsBtnTextView = termsBtnTextView;
        this.submitHelper = submitHelper;
        this.signUpSendButton = signUpSendButton;
        this.firstNameInputLayout = firstNameTextInputLayout;
        this.lastNameInputLayout = lastNameTextInputLayout;
        this.credentialInputLayout = emailAddressTextInputLayout;
        this.credentialEditText = emailAddressText;
        this.passwordInputLayout = passwordTextInputLayout;
        this.repeatPasswordInputLayout = repeatPasswordTextInputLayout;
        this.submitButton = signUpSendButton;
        this.agreementsLayout = legalCheckboxesLayout;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null for addView. The parent is still passed
     * to inflate with attaching off, so the root's layout params match it.
     */
    public static FragmentSignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in form order: first name through referral code, then the legal group, the terms
     * text, the helper text and the send button. The first one that returns null ends the block,
     * and its id is the one reported.
     */
    public static FragmentSignUpBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.first_name_text_input_layout;
            TextInputLayout firstNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstNameTextInputLayout == null) break missingId;
            id = R.id.first_name_text;
            TextInputEditText firstNameText = ViewBindings.findChildViewById(rootView, id);
            if (firstNameText == null) break missingId;
            id = R.id.last_name_text_input_layout;
            TextInputLayout lastNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameTextInputLayout == null) break missingId;
            id = R.id.last_name_text;
            TextInputEditText lastNameText = ViewBindings.findChildViewById(rootView, id);
            if (lastNameText == null) break missingId;
            id = R.id.email_address_text_input_layout;
            TextInputLayout emailAddressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailAddressTextInputLayout == null) break missingId;
            id = R.id.email_address_text;
            TextInputEditText emailAddressText = ViewBindings.findChildViewById(rootView, id);
            if (emailAddressText == null) break missingId;
            id = R.id.password_text_input_layout;
            TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordTextInputLayout == null) break missingId;
            id = R.id.password_text;
            TextInputEditText passwordText = ViewBindings.findChildViewById(rootView, id);
            if (passwordText == null) break missingId;
            id = R.id.repeat_password_text_input_layout;
            TextInputLayout repeatPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (repeatPasswordTextInputLayout == null) break missingId;
            id = R.id.repeat_password_text;
            TextInputEditText repeatPasswordText = ViewBindings.findChildViewById(rootView, id);
            if (repeatPasswordText == null) break missingId;
            id = R.id.referral_code_text_input_layout;
            TextInputLayout referralCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (referralCodeTextInputLayout == null) break missingId;
            id = R.id.referral_code_text;
            TextInputEditText referralCodeText = ViewBindings.findChildViewById(rootView, id);
            if (referralCodeText == null) break missingId;
            id = R.id.legal_checkboxes_layout;
            // The group's view serves only as the search scope for its children and is not stored.
            View legalCheckboxesLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (legalCheckboxesLayoutView == null) break missingId;
            id = R.id.legal_terms_text;
            // The search is scoped to legalCheckboxesLayoutView, so legal_terms_text and the three
            // ids after it resolve inside the group, not elsewhere in the form.
            TextView legalCheckboxesLayoutLegalTermsText = ViewBindings.findChildViewById(legalCheckboxesLayoutView, id);
            if (legalCheckboxesLayoutLegalTermsText == null) break missingId;
            id = R.id.legal_text_more;
            TextView legalCheckboxesLayoutLegalTextMore = ViewBindings.findChildViewById(legalCheckboxesLayoutView, id);
            if (legalCheckboxesLayoutLegalTextMore == null) break missingId;
            id = R.id.switch_data;
            SwitchCompat legalCheckboxesLayoutSwitchData = ViewBindings.findChildViewById(legalCheckboxesLayoutView, id);
            if (legalCheckboxesLayoutSwitchData == null) break missingId;
            id = R.id.switch_marketing;
            SwitchCompat legalCheckboxesLayoutSwitchMarketing = ViewBindings.findChildViewById(legalCheckboxesLayoutView, id);
            if (legalCheckboxesLayoutSwitchMarketing == null) break missingId;
            // The group holder is built before terms_btn_text_view is checked; if a later lookup
            // fails, the holder is dropped.
            LegalCheckboxesLayout legalCheckboxesLayout = new LegalCheckboxesLayout(legalCheckboxesLayoutLegalTermsText, legalCheckboxesLayoutLegalTextMore, legalCheckboxesLayoutSwitchData, legalCheckboxesLayoutSwitchMarketing);
            id = R.id.terms_btn_text_view;
            TextView termsBtnTextView = ViewBindings.findChildViewById(rootView, id);
            if (termsBtnTextView == null) break missingId;
            id = R.id.submit_helper;
            TextView submitHelper = ViewBindings.findChildViewById(rootView, id);
            if (submitHelper == null) break missingId;
            id = R.id.sign_up_send_button;
            MaterialButton signUpSendButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpSendButton == null) break missingId;
            // The cast to ScrollView comes after every lookup, so a missing child is reported
            // before a wrong root type.
            return new FragmentSignUpBinding((ScrollView) rootView, firstNameTextInputLayout, firstNameText, lastNameTextInputLayout, lastNameText, emailAddressTextInputLayout, emailAddressText, passwordTextInputLayout, passwordText, repeatPasswordTextInputLayout, repeatPasswordText, referralCodeTextInputLayout, referralCodeText, legalCheckboxesLayout, termsBtnTextView, submitHelper, signUpSendButton);
        }
        // getResourceName gives the full resource name of the recorded id; concat yields the same
        // message that + would.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Holds the legal group's four views. Its constructor is package-private, so only code in this
     * package, such as bind, creates it.
     */
    public static final class LegalCheckboxesLayout {
        public final TextView legalTermsText;
        public final TextView legalTextMore;
        public final SwitchCompat switchData;
        public final SwitchCompat switchMarketing;
        /**
         * Same SwitchCompat as switchData, set from the same argument.
         */
        public final SwitchCompat dataSwitch;

        LegalCheckboxesLayout(TextView legalTermsText, TextView legalTextMore, SwitchCompat switchData, SwitchCompat switchMarketing) {
            this.legalTermsText = legalTermsText;
            this.legalTextMore = legalTextMore;
            this.switchData = switchData;
            this.switchMarketing = switchMarketing;
            this.dataSwitch = switchData;
        }
    }
}
