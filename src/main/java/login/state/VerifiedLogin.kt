/*
 * A login screen state whose credential is never null, unlike LoginForm. It parcels only the
 * credential and gets its creator from the shared factory.
 */
package login.state

import android.os.Parcel
import android.os.Parcelable
import app.login2.Credential2
import parcel.ParcelCreatorFactory

data class VerifiedLogin(
        val credential: Credential2
) : LoginScreenState, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(credential, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifiedLogin> = ParcelCreatorFactory(24)
    }
}
