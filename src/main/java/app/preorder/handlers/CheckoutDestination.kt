/*
 * Parcelable singleton destination for checkout. It holds no state, so it equals any instance of
 * its type and hashes to a fixed constant.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable

public object CheckoutDestination : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean = this === other || other is CheckoutDestination

  public override fun hashCode(): Int = -1389186086

  public override fun toString(): String = "Checkout"

  @JvmField
  public val CREATOR: Parcelable.Creator<CheckoutDestination> =
      object : Parcelable.Creator<CheckoutDestination> {
        override fun createFromParcel(parcel: Parcel): CheckoutDestination {
          // Consumes the marker int written by writeToParcel. Its value is ignored and the
          // singleton is returned.
          parcel.readInt()
          return CheckoutDestination
        }

        override fun newArray(size: Int): Array<CheckoutDestination?> = arrayOfNulls(size)
      }
}
