package auth.signup.state

import app.analytics.TenantConfig

/** Whether the sign-up has the date-of-birth step on top of the form and activation steps. */
class DateOfBirthStepSettings(private val config: TenantConfig) {

    /** True when the tenant asks for a date of birth, which adds a step to the stepper. */
    fun hasExtraStep(): Boolean = config.isDateOfBirthRequired()
}

/** Whether the sign-up ends with the step that adds a second credential to the new account. */
class SecondaryCredentialStepSettings(private val config: TenantConfig) {

    /** True when the tenant allows secondary credentials, which adds a step to the stepper. */
    fun isEnabled(): Boolean = config.isSecondaryCredentialsEnabled()
}
