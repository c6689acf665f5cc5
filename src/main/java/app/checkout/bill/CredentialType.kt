package app.checkout.bill

/** Kind of credential a user signs up or logs in with, or BOTH when either is accepted. */
enum class CredentialType {
    EMAIL,
    PHONE,
    INTERNATIONAL_PHONE,
    BOTH,
    ;

    /** The hint of a credential field of this type. */
    val hintRes: Int
        get() = when (this) {
            EMAIL -> com.elnono.tenants.tenantname.R.string.credential_hint_email
            PHONE, INTERNATIONAL_PHONE -> com.elnono.tenants.tenantname.R.string.credential_hint_phone
            BOTH -> com.elnono.tenants.tenantname.R.string.credential_hint_email_or_phone
        }

    /** The keyboard of a credential field of this type. */
    val inputType: Int
        get() = when (this) {
            PHONE, INTERNATIONAL_PHONE -> android.text.InputType.TYPE_CLASS_PHONE
            EMAIL, BOTH -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

    /** How messages name a credential of this type, e.g. "a code was sent to your phone number". */
    val titleRes: Int
        get() = when (this) {
            EMAIL -> com.elnono.tenants.tenantname.R.string.credential_type_email
            PHONE, INTERNATIONAL_PHONE -> com.elnono.tenants.tenantname.R.string.credential_type_phone
            BOTH -> com.elnono.tenants.tenantname.R.string.credential_type_email_or_phone
        }
}
