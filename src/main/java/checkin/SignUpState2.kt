package checkin

import app.login2.Credential2
import java.util.Date

/**
 * The sign-up form as the one-step sign-up (SignUpFlowFunction) reads it: the names, the
 * credential with its secret ([credentialValue], the password or code), the two consents, the
 * date of birth and the referral code typed on the form.
 */
class SignUpState2(
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val credential: Credential2?,
    @JvmField val credentialValue: String,
    @JvmField val acceptsTerms: Boolean,
    @JvmField val marketingAllowed: Boolean,
    @JvmField val birthDate: Date?,
    @JvmField val referralCode: String?,
) {
    /** The same form as the sign-up manager keeps it ([SignUpData]); the secret fills both passwords. */
    fun toSignUpData(): SignUpData = SignUpData(
        firstName,
        lastName,
        credential,
        credentialValue,
        credentialValue,
        marketingAllowed,
        acceptsTerms,
        referralCode,
        birthDate,
    )
}
