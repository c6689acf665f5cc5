/*
 * Parcelable singleton destination for search with no state. It writes one marker int, its creator
 * consumes that int and returns the same object, and equality goes by type with a fixed hash.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable

public object SearchDestination : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean = this === other || other is SearchDestination

  public override fun hashCode(): Int = 1705140540

  public override fun toString(): String = "Search"

  @JvmField
  public val CREATOR: Parcelable.Creator<SearchDestination> =
      object : Parcelable.Creator<SearchDestination> {
        override fun createFromParcel(parcel: Parcel): SearchDestination {
          // The marker's value is ignored.
          parcel.readInt()
          return SearchDestination
        }

        override fun newArray(size: Int): Array<SearchDestination?> = arrayOfNulls(size)
      }
}
