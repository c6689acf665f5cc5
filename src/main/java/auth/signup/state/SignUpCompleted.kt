package auth.signup.state

import android.os.Parcel

/** The sign-up form was sent; the account waits for activation. */
data object SignUpCompleted : FormStep {
    override val index: Int = 2

    /** Writes a single placeholder int; there are no fields to restore. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR = FormStepCreator(4)
}
