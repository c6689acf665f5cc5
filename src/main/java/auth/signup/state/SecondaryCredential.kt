/*
 * A form step with index 3 and no fields. Its parcel holds one int 1, and it is rebuilt through
 * FormStepCreator(1).
 */
package auth.signup.state

import android.os.Parcel

data object SecondaryCredential : FormStep {
    override val index: Int = 3

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR = FormStepCreator(1)
}
