/*
 * A form step with no fields and index 0. Its parcel holds one int 1, and it is rebuilt through
 * FormStepCreator(2).
 */
package auth.signup.state

import android.os.Parcel

data object Unknown : FormStep {
    override val index: Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR = FormStepCreator(2)
}
