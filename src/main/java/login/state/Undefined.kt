/*
 * A login screen state with no data, which writes only a single int when parcelled.
 */
package login.state

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreatorFactory

data object Undefined : LoginScreenState, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * The creator comes from the shared parcel factory.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Undefined> = ParcelCreatorFactory(23)
}
