package app.checkout.bill

/** Kind of credential a user signs up or logs in with, or BOTH when either is accepted. */
enum class CredentialType {
    EMAIL,
    PHONE,
    INTERNATIONAL_PHONE,
    BOTH,
}
