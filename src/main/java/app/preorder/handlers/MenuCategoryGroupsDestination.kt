/*
 * Parcelable singleton destination for the menu's category-group list, holding no data. It writes
 * a one-int marker, and its creator reads that marker back and returns the same object, so
 * equality by type holds after a round trip. The group and isSingleGroup getters are fixed
 * constants.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable

public object MenuCategoryGroupsDestination : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  public override fun describeContents(): Int = 0

  /** The groups list opens with no group chosen. */
  public val group: app.menu.MenuCategoryGroup? get() = null

  /** The groups list is shown only when the menu has several groups. */
  public val isSingleGroup: Boolean get() = false

  public override fun equals(other: Any?): Boolean =
      this === other || other is MenuCategoryGroupsDestination

  /**
   * Fixed constant, consistent with equals matching any instance of this type.
   */
  public override fun hashCode(): Int = 1153177925

  public override fun toString(): String = "MenuCategoryGroups"

  @JvmField
  public val CREATOR: Parcelable.Creator<MenuCategoryGroupsDestination> =
      object : Parcelable.Creator<MenuCategoryGroupsDestination> {
        override fun createFromParcel(parcel: Parcel): MenuCategoryGroupsDestination {
          // Reads the marker only to keep the parcel position in step with what was written. Its
          // value is ignored.
          parcel.readInt()
          return MenuCategoryGroupsDestination
        }

        override fun newArray(size: Int): Array<MenuCategoryGroupsDestination?> = arrayOfNulls(size)
      }
}
