/*
 * Parcelable singleton destination named Undefined, with no state. It writes a single marker int,
 * and its creator reads that int back and returns the same object, so equality by type holds after
 * a round trip.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable

public object UndefinedDestination : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean = this === other || other is UndefinedDestination

  /**
   * Fixed constant, consistent with equality by type.
   */
  public override fun hashCode(): Int = -1552626372

  public override fun toString(): String = "Undefined"

  @JvmField
  public val CREATOR: Parcelable.Creator<UndefinedDestination> =
      object : Parcelable.Creator<UndefinedDestination> {
        override fun createFromParcel(parcel: Parcel): UndefinedDestination {
          parcel.readInt()
          return UndefinedDestination
        }

        override fun newArray(size: Int): Array<UndefinedDestination?> = arrayOfNulls(size)
      }
}
