package checkin

import android.os.Parcelable
import app.login2.Credential2
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * What the user has entered on the sign-up form so far, kept across steps and saved with the
 * screen's state. [phone] and [dob] are asked only by some tenants.
 */
@Parcelize
data class SignUpData(
    val firstName: String,
    val lastName: String,
    val credential: Credential2?,
    val password: String,
    val confirmPassword: String,
    val marketing: Boolean,
    val terms: Boolean,
    val phone: String?,
    val dob: Date?,
) : Parcelable {
    /** [confirmPassword] under the sign-up steps' name. */
    val repeatPassword: String get() = confirmPassword

    /** [marketing] under the sign-up steps' name. */
    val marketingOptIn: Boolean get() = marketing

    /** [terms] under the sign-up steps' name. */
    val termsAccepted: Boolean get() = terms

    /** The optional text field after the flags, which the main form fills with its referral code. */
    val referralCode: String? get() = phone

    /** [dob] under the date step's names. */
    val dateOfBirth: Date? get() = dob
    val date: Date? get() = dob
}
