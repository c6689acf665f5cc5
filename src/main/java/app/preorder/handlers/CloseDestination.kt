/*
 * Parcels as one int that is read back and dropped, so unparcelling always yields the same
 * singleton and identity checks still match.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable

/**
 * Leaving the pre-order flow: the ordering screen finishes instead of showing a fragment.
 */
public object CloseDestination : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  public override fun describeContents(): Int = 0

  public override fun toString(): String = "Close"

  @JvmField
  public val CREATOR: Parcelable.Creator<CloseDestination> =
      object : Parcelable.Creator<CloseDestination> {
        override fun createFromParcel(parcel: Parcel): CloseDestination {
          // Consumes the marker written by writeToParcel, keeping the parcel's read position in
          // step for whatever follows.
          parcel.readInt()
          return CloseDestination
        }

        override fun newArray(size: Int): Array<CloseDestination?> = arrayOfNulls(size)
      }
}
