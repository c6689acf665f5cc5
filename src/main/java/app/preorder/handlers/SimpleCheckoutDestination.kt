/*
 * Parcelable singleton destination for the simple checkout, holding no data. Any instance of its
 * type equals it, and its hash is a fixed constant to match.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable

public object SimpleCheckoutDestination : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean =
      this === other || other is SimpleCheckoutDestination

  public override fun hashCode(): Int = 2005874860

  public override fun toString(): String = "SimpleCheckout"

  @JvmField
  public val CREATOR: Parcelable.Creator<SimpleCheckoutDestination> =
      object : Parcelable.Creator<SimpleCheckoutDestination> {
        override fun createFromParcel(parcel: Parcel): SimpleCheckoutDestination {
          // Consumes the marker written by writeToParcel so the parcel position stays in step. The
          // singleton is returned whatever the value.
          parcel.readInt()
          return SimpleCheckoutDestination
        }

        override fun newArray(size: Int): Array<SimpleCheckoutDestination?> = arrayOfNulls(size)
      }
}
