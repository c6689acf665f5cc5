package checkin;

import auth.signup.state.FormStep;
import app.ime.locale.FieldValidator;

/**
 * Mutable record of which sign-up fields were touched. It performs no validation and only reports
 * the flags.
 */
public final class SignUpFormState {
    public FormStep formStep;
    public FieldValidator fieldValidator;
    public boolean firstNameEntered;
    public boolean lastNameEntered;
    public boolean credentialEntered;
    public boolean passwordEntered;
    public boolean passwordConfirmationEntered;
    public boolean referralEntered;
    public boolean marketingAgreed;
    public boolean dataAgreed;

    /**
     * Each flag is sent as the text "true" or "false", not as a boolean. For example,
     * firstNameEntered set gives the pair ("firstNameEntered", "true"). Keys keep this order.
     */
    public final java.util.List<kotlin.Pair<String, String>> toAnalyticsProperties() {
        java.util.List<kotlin.Pair<String, String>> properties = new java.util.ArrayList<>();
        properties.add(new kotlin.Pair("firstNameEntered", String.valueOf(this.firstNameEntered)));
        properties.add(new kotlin.Pair("lastNameEntered", String.valueOf(this.lastNameEntered)));
        properties.add(new kotlin.Pair("credentialEntered", String.valueOf(this.credentialEntered)));
        properties.add(new kotlin.Pair("passwordEntered", String.valueOf(this.passwordEntered)));
        properties.add(new kotlin.Pair("passwordConfirmationEntered", String.valueOf(this.passwordConfirmationEntered)));
        properties.add(new kotlin.Pair("referralEntered", String.valueOf(this.referralEntered)));
        properties.add(new kotlin.Pair("marketingAgreed", String.valueOf(this.marketingAgreed)));
        properties.add(new kotlin.Pair("dataAgreed", String.valueOf(this.dataAgreed)));
        return properties;
    }

    /** The step of the form the user is on, or null before the form is shown. */
    public final FormStep getUserInfo() {
        return formStep;
    }

    /** The touched-field flags as analytics parameters, as {@link #toAnalyticsProperties()} gives them. */
    public final java.util.List<kotlin.Pair<String, String>> buildParams() {
        return toAnalyticsProperties();
    }
}
