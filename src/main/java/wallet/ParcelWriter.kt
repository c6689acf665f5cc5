package wallet

import android.os.Parcel
import android.os.Parcelable

/** Writes of request objects into the parcels sent to the wallet service. */
object ParcelWriter {
    /**
     * Writes [value] as a typed object: 0 for null, else 1 followed by the value's own fields, the
     * form the service reads back.
     */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
