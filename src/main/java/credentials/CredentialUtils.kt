package credentials

/** The login credential checks (type, normalizing, validity) under the name the sign-up form uses. */
typealias CredentialUtils = app.checkout.bill.ContactValidator
