package auth.signup.state

import android.os.Parcel
import java.util.Date

/** The sign-up step asking for the date of birth, prefilled with [dateOfBirth] when known. */
data class SignUpDateStep(val dateOfBirth: Date? = null) : FormStep {

    override val index: Int = 1

    /** The date goes out as epoch milliseconds, or -1 for none; FormStepCreator(3) reads it back. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(dateOfBirth?.time ?: -1L)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = FormStepCreator(3)
    }
}
