package auth.signup.state

/** A step of the sign-up flow; the steps are the [FormStep] types. */
typealias SignUpStep = FormStep

/** The registration form. */
typealias RegistrationStep = MainForm

/** The date-of-birth step. */
typealias DobStep = SignUpDateStep

/** The form was sent and the account waits for its activation code. */
typealias ActivationStep = SignUpCompleted

/** Adding a second credential to the new account. */
typealias SecondaryCredentialStep = SecondaryCredential

/** The date-of-birth form, prefilled with a known date. */
typealias DateOfBirthForm = SignUpDateStep

/** The activation form shown once the account was created. */
typealias ActivationForm = SignUpCompleted
