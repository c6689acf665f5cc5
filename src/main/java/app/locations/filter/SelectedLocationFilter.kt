/*
 * A Parcelable pair of a tag group id and a tag id that names one selected location filter.
 */
package app.locations.filter

import android.os.Parcel
import android.os.Parcelable

data class SelectedLocationFilter(
    val tagGroupId: String,
    val tagId: String,
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a null string fails the !!
     * check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagGroupId)
        parcel.writeString(tagId)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedLocationFilter> {
        override fun createFromParcel(parcel: Parcel): SelectedLocationFilter {
            return SelectedLocationFilter(parcel)
        }

        override fun newArray(size: Int): Array<SelectedLocationFilter?> {
            return arrayOfNulls(size)
        }
    }
}
