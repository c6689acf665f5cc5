/*
 * Binds the google_sign_in layout: a LinearLayout of cards for a birthdate, a name and consent
 * switches, plus sign-up and dismiss buttons. Two included sections, the birthdate area and the
 * consent area, are wrapped in nested holder classes. bind finds each holder's children inside
 * that section's own view. It works card by card, throws at the first missing id and names it, and
 * otherwise builds the whole binding at once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class GoogleSignInBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialCardView birthdateCard;
    /**
     * Holder for the included birthdate section; unlike the cards, the section's own view is kept
     * in no field.
     */
    public final BirthdateArea birthdateArea;
    public final MaterialCardView nameCard;
    public final TextView tvNameTitle;
    public final TextInputLayout tilName;
    public final TextInputEditText etName;
    public final MaterialCardView consentCard;
    public final ConsentArea consentArea;
    public final MaterialButton btSignUp;
    public final MaterialButton btDismiss;

    public GoogleSignInBinding(LinearLayout rootView, MaterialCardView birthdateCard, BirthdateArea birthdateArea, MaterialCardView nameCard, TextView tvNameTitle, TextInputLayout tilName, TextInputEditText etName, MaterialCardView consentCard, ConsentArea consentArea, MaterialButton btSignUp, MaterialButton btDismiss) {
        this.rootView = rootView;
        this.birthdateCard = birthdateCard;
        this.birthdateArea = birthdateArea;
        this.nameCard = nameCard;
        this.tvNameTitle = tvNameTitle;
        this.tilName = tilName;
        this.etName = etName;
        this.consentCard = consentCard;
        this.consentArea = consentArea;
        this.btSignUp = btSignUp;
        this.btDismiss = btDismiss;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GoogleSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.google_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GoogleSignInBinding bind(View rootView) {
        int id;
        missingId: {
            // Each lookup sets id first, so when one returns null the thrown error names that
            // view's resource.
            id = R.id.birthdate_card;
            MaterialCardView birthdateCard = ViewBindings.findChildViewById(rootView, id);
            if (birthdateCard == null) break missingId;
            id = R.id.birthdate_area;
            View birthdateAreaView = ViewBindings.findChildViewById(rootView, id);
            if (birthdateAreaView == null) break missingId;
            // The search covers birthdateAreaView, not the root. tv_title is also used in the
            // consent area, and scoping each search to its section picks that section's view.
            id = R.id.tv_title;
            TextView birthdateAreaTvTitle = ViewBindings.findChildViewById(birthdateAreaView, id);
            if (birthdateAreaTvTitle == null) break missingId;
            id = R.id.tv_subtitle;
            TextView birthdateAreaTvSubtitle = ViewBindings.findChildViewById(birthdateAreaView, id);
            if (birthdateAreaTvSubtitle == null) break missingId;
            id = R.id.til_birthdate;
            TextInputLayout birthdateAreaTilBirthdate = ViewBindings.findChildViewById(birthdateAreaView, id);
            if (birthdateAreaTilBirthdate == null) break missingId;
            id = R.id.et_birthdate;
            TextInputEditText birthdateAreaEtBirthdate = ViewBindings.findChildViewById(birthdateAreaView, id);
            if (birthdateAreaEtBirthdate == null) break missingId;
            BirthdateArea birthdateArea = new BirthdateArea(birthdateAreaTvTitle, birthdateAreaTvSubtitle, birthdateAreaTilBirthdate, birthdateAreaEtBirthdate);
            id = R.id.name_card;
            MaterialCardView nameCard = ViewBindings.findChildViewById(rootView, id);
            if (nameCard == null) break missingId;
            id = R.id.tv_name_title;
            TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) break missingId;
            id = R.id.til_name;
            TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
            if (tilName == null) break missingId;
            id = R.id.et_name;
            TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) break missingId;
            id = R.id.consent_card;
            MaterialCardView consentCard = ViewBindings.findChildViewById(rootView, id);
            if (consentCard == null) break missingId;
            id = R.id.consent_area;
            View consentAreaView = ViewBindings.findChildViewById(rootView, id);
            if (consentAreaView == null) break missingId;
            // The same tv_title id as in the birthdate area, resolved inside consentAreaView, so
            // the two holders get their own TextViews.
            id = R.id.tv_title;
            TextView consentAreaTvTitle = ViewBindings.findChildViewById(consentAreaView, id);
            if (consentAreaTvTitle == null) break missingId;
            id = R.id.tv_consent;
            TextView consentAreaTvConsent = ViewBindings.findChildViewById(consentAreaView, id);
            if (consentAreaTvConsent == null) break missingId;
            id = R.id.switch_consent;
            SwitchCompat consentAreaSwitchConsent = ViewBindings.findChildViewById(consentAreaView, id);
            if (consentAreaSwitchConsent == null) break missingId;
            id = R.id.switch_secondary;
            SwitchCompat consentAreaSwitchSecondary = ViewBindings.findChildViewById(consentAreaView, id);
            if (consentAreaSwitchSecondary == null) break missingId;
            // Built only after all four consent children are found. If bt_sign_up or bt_dismiss is
            // then missing, this holder and the birthdate holder are dropped.
            ConsentArea consentArea = new ConsentArea(consentAreaTvTitle, consentAreaTvConsent, consentAreaSwitchConsent, consentAreaSwitchSecondary);
            id = R.id.bt_sign_up;
            MaterialButton btSignUp = ViewBindings.findChildViewById(rootView, id);
            if (btSignUp == null) break missingId;
            id = R.id.bt_dismiss;
            MaterialButton btDismiss = ViewBindings.findChildViewById(rootView, id);
            if (btDismiss == null) break missingId;
            // The cast to LinearLayout runs after every lookup, so a missing view is reported
            // before a root of the wrong type.
            return new GoogleSignInBinding((LinearLayout) rootView, birthdateCard, birthdateArea, nameCard, tvNameTitle, tilName, etName, consentCard, consentArea, btSignUp, btDismiss);
        }
        // Reached only by a break. getResourceName expands the recorded id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Holds the birthdate section's title, subtitle, input layout and text field; only code in
     * this package, such as bind, can create it.
     */
    public static final class BirthdateArea {
        public final TextView tvTitle;
        public final TextView tvSubtitle;
        public final TextInputLayout tilBirthdate;
        public final TextInputEditText etBirthdate;

        BirthdateArea(TextView tvTitle, TextView tvSubtitle, TextInputLayout tilBirthdate, TextInputEditText etBirthdate) {
            this.tvTitle = tvTitle;
            this.tvSubtitle = tvSubtitle;
            this.tilBirthdate = tilBirthdate;
            this.etBirthdate = etBirthdate;
        }
    }

    /**
     * Holds the consent section's title, consent text and two switches. switchConsent and
     * switchSecondary come from separate ids, switch_consent and switch_secondary.
     */
    public static final class ConsentArea {
        public final TextView tvTitle;
        public final TextView tvConsent;
        public final SwitchCompat switchConsent;
        public final SwitchCompat switchSecondary;

        ConsentArea(TextView tvTitle, TextView tvConsent, SwitchCompat switchConsent, SwitchCompat switchSecondary) {
            this.tvTitle = tvTitle;
            this.tvConsent = tvConsent;
            this.switchConsent = switchConsent;
            this.switchSecondary = switchSecondary;
        }
    }
}
