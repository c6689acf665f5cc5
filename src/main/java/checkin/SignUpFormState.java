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

    /** The sign-up step the running performance trace belongs to, or null before the first step. */
    public auth.signup.state.FormStep currentStep;
    /** The timing of {@link #currentStep}, or null while no step is timed. */
    public tracing.FormStepLabel stepTrace;

    public final auth.signup.state.FormStep getCurrentStep() { return currentStep; }
    public final void setCurrentStep(auth.signup.state.FormStep step) { currentStep = step; }
    public final tracing.FormStepLabel getStepTrace() { return stepTrace; }
    public final void setStepTrace(tracing.FormStepLabel trace) { stepTrace = trace; }

    /** The step timing that a failed request voids, under the name the error actions read. */
    public final tracing.FormStepLabel getInputState() { return stepTrace; }
    public final void setInputState(tracing.FormStepLabel state) { stepTrace = state; }

    // The form's edit flags under the names the text and switch listeners of the sign-up form use.
    public final boolean getFirstNameChanged() { return firstNameEntered; }
    public final void setFirstNameChanged(boolean changed) { firstNameEntered = changed; }
    public final boolean getLastNameChanged() { return lastNameEntered; }
    public final void setLastNameChanged(boolean changed) { lastNameEntered = changed; }
    public final boolean getCredentialChanged() { return credentialEntered; }
    public final void setCredentialChanged(boolean changed) { credentialEntered = changed; }
    public final boolean getPasswordChanged() { return passwordEntered; }
    public final void setPasswordChanged(boolean changed) { passwordEntered = changed; }
    public final boolean getRepeatPasswordChanged() { return passwordConfirmationEntered; }
    public final void setRepeatPasswordChanged(boolean changed) { passwordConfirmationEntered = changed; }
    public final boolean getReferralCodeChanged() { return referralEntered; }
    public final void setReferralCodeChanged(boolean changed) { referralEntered = changed; }
    public final boolean getMarketingToggled() { return marketingAgreed; }
    public final void setMarketingToggled(boolean toggled) { marketingAgreed = toggled; }
    public final boolean getDataToggled() { return dataAgreed; }
    public final void setDataToggled(boolean toggled) { dataAgreed = toggled; }

    /** The step the analytics events are reported for; see {@link #currentStep}. */
    public final FormStep getStep() { return currentStep; }

    /** The touched-field flags sent with the step's analytics events. */
    public final java.util.List<kotlin.Pair<String, String>> additionalData() { return toAnalyticsProperties(); }
}
