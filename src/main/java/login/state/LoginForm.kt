/*
 * A login screen state holding an optional credential, which it writes to a parcel as a single
 * parcelable so the state can be stored in a bundle.
 */
package login.state

import android.os.Parcel
import android.os.Parcelable
import app.login2.Credential2
import parcel.ParcelCreatorFactory

data class LoginForm(
        val credential: Credential2?
) : LoginScreenState, Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(credential, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginForm> = ParcelCreatorFactory(22)
    }
}
