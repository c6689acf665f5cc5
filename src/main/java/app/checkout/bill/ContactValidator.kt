package app.checkout.bill

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.login2.Credential2
import app.login2.EmailCredential
import app.login2.PhoneCredential
import common.CachedTenant
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil as PhoneNumberParser

/**
 * Validates a login credential against the configured identity-auth settings.
 *
 * Rules:
 * - Email-only  → an [EmailCredential] holding a valid email
 * - Phone-only  → a [PhoneCredential] holding a valid phone number
 * - Both email and phone → any credential whose value is a valid email or a valid phone number
 */
class ContactValidator(
    val resourceProvider: ResourceManager,
    val credentialStore: CachedTenant,
    configDataManager: TenantConfig
) {

    val emailLoginEnabled = configDataManager.currentSettings?.isIdentityEmailAuthEnabled ?: false
    val phoneLoginEnabled = configDataManager.currentSettings?.isIdentityPhoneAuthEnabled ?: false

    /** The credential type accepted, from the enabled identity-auth settings. */
    val loginType: CredentialType by lazy {
        // Computed once on first use from flags read at construction. If neither flag is set, it
        // falls back to EMAIL.
        when {
            emailLoginEnabled && phoneLoginEnabled -> CredentialType.BOTH
            phoneLoginEnabled -> CredentialType.PHONE
            else -> CredentialType.EMAIL
        }
    }

    fun acceptsEmailAndPhone(): Boolean = loginType == CredentialType.BOTH

    /** True when the trimmed input is a valid phone number for the configured region. */
    fun isValidPhoneNumber(phoneNumber: String?): Boolean {
        val number = phoneNumber?.normalize()
        var valid = false
        // Null, empty or whitespace-only input is never valid.
        if (number != null && !number.isBlank()) {
            val parser = credentialStore.parser as PhoneNumberParser
            val regionCode = credentialStore.regionCode as String
            if (parser.isPossibleNumber(number, regionCode)) {
                // Any parse or validation exception leaves valid false.
                try {
                    valid = credentialStore.isValidNumber(parser.parse(number, regionCode))
                } catch (e: Exception) {
                }
            }
        }
        return valid
    }

    fun acceptsPhoneOnly(): Boolean = loginType == CredentialType.PHONE

    fun validate(user: Credential2?): Boolean {
        return when (loginType) {
            // Only an EmailCredential is accepted, and its value is trimmed before the pattern
            // match.
            CredentialType.EMAIL -> {
                val email = (user as? EmailCredential)?.value?.normalize()
                !email.isNullOrBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(email!!).matches()
            }

            CredentialType.PHONE -> {
                // A null credential or any non-PhoneCredential is rejected.
                user as? PhoneCredential ?: return false
                isValidPhoneNumber(user.value)
            }

            CredentialType.BOTH -> {
                // The credential's type is ignored here: rawValue is tried as an email first, then
                // as a phone number.
                val hasValue = user?.value?.normalize()?.run {
                    !isBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(this)
                        .matches()
                } ?: false
                hasValue || isValidPhoneNumber(user?.value)
            }

            // Never the configured login type: the settings give only email, phone or both.
            CredentialType.INTERNATIONAL_PHONE -> false
        }

    }

    /** [value] trimmed of surrounding whitespace, as the credentials are stored and compared. */
    fun normalize(value: String): String = value.normalize()

    /** [normalize] for a value that may be absent; null stays null. */
    @JvmName("normalizeNullable")
    fun normalize(value: String?): String? = value?.normalize()

    /** Whether the tenant asks new accounts for a second credential, read at construction. */
    private val secondaryCredentialsEnabled = configDataManager.isSecondaryCredentialsEnabled()

    /**
     * True when a new account still needs a secondary credential: the tenant asks for one and an
     * account logs in with only one kind (a tenant that accepts both has nothing to add).
     */
    fun needsSecondaryCredential(): Boolean = secondaryCredentialsEnabled && loginType != CredentialType.BOTH

    /**
     * The kind of credential the sign-up form checks: PHONE for phone-only tenants, EMAIL
     * otherwise (a tenant accepting both names the email in its messages).
     */
    fun currentStep(): CredentialType = if (loginType == CredentialType.PHONE) CredentialType.PHONE else CredentialType.EMAIL

    /** The credential type accepted; the sign-up form sets its credential field up by it. */
    fun credentialType(): CredentialType = loginType

    /** Both email and phone logins are accepted. */
    val isBothLoginTypes: Boolean get() = acceptsEmailAndPhone()

    /** Only phone logins are accepted. */
    val isPhoneOnly: Boolean get() = acceptsPhoneOnly()

    /** True when [credential] is a login this tenant accepts (see [validate]). */
    fun isValidLogin(credential: Credential2?): Boolean = validate(credential)

    /** [isValidLogin] under the name the sign-up form check uses. */
    fun isValid(credential: Credential2?): Boolean = validate(credential)

    /** The accepted credential type, [loginType]. */
    fun getType(): CredentialType = loginType

    /** Whether the accepted credential is a phone number. */
    fun isPhoneNumber(): Boolean = loginType == CredentialType.PHONE || loginType == CredentialType.INTERNATIONAL_PHONE

    /** True when [value] is present and not blank once trimmed. */
    fun isNotBlank(value: String?): Boolean = value.isNotBlank()

    /** A password is accepted when it is present and not blank ("Please enter a password." otherwise). */
    fun isValidPassword(password: String?): Boolean = password.isNotBlank()

    companion object {

        /**
         * Trims only surrounding whitespace; inner spaces stay.
         */
        fun String.normalize() = this.trim()

        /** True when the receiver is non-null and non-blank after normalization. */
        inline fun String?.isNotBlank() = !this?.normalize().isNullOrBlank()

        /** The credential's raw text, whichever kind it is; its display name for any other kind. */
        val Credential2.value: String
            get() = when (this) {
                is EmailCredential -> value
                is PhoneCredential -> value
                else -> displayName
            }
    }

    /** The credential value as it is validated and sent: trimmed. */
    fun format(value: String): String = normalize(value)

    /** Whether phone numbers are accepted as the login credential (alone or beside e-mail). */
    fun supportsPhone(): Boolean = loginType == CredentialType.PHONE || loginType == CredentialType.INTERNATIONAL_PHONE || loginType == CredentialType.BOTH

    /** Whether a phone number is the only accepted login credential. */
    fun requiresPhone(): Boolean = acceptsPhoneOnly()
}
