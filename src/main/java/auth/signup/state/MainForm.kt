/*
 * Holds the fields of the first sign-up step and writes them into an Android Parcel. Its index is
 * 0, and its CREATOR is a FormStepCreator built with 0.
 */
package auth.signup.state

import android.os.Parcel
import app.login2.Credential2

data class MainForm(
    val firstName: String? = null,
    val lastName: String? = null,
    val credential: Credential2? = null,
    val password: String? = null,
    val repeatPassword: String? = null,
    val refCode: String? = null,
    val agreedToMarketing: Boolean = false,
    val agreedToData: Boolean = false,
) : FormStep {

    override val index: Int = 0

    /**
     * Fields go out in declaration order: the credential as a nested Parcelable and each flag as
     * an int 1 or 0. Any reader has to consume them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeParcelable(credential, flags)
        dest.writeString(password)
        dest.writeString(repeatPassword)
        dest.writeString(refCode)
        dest.writeInt(if (agreedToMarketing) 1 else 0)
        dest.writeInt(if (agreedToData) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = FormStepCreator(0)
    }
}
