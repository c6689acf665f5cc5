/*
 * Parcelable destination for the menu, carrying an optional category group and a flag for a menu
 * with one group. writeToParcel and CREATOR must agree on order: first a presence int (0 for null,
 * 1 for present), then the group's own parcel data when present, then the flag as 0 or 1.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable
import app.menu.MenuCategoryGroup
import kotlinx.parcelize.parcelableCreator

public data class MenuDestination(
  public val categoryGroup: MenuCategoryGroup?,
  public val isSingleCategoryGroupInMenu: Boolean,
) : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    val it = categoryGroup
    if (it == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      it.writeToParcel(parcel, flags)
    }
    parcel.writeInt(if (isSingleCategoryGroupInMenu) 1 else 0)
  }

  public override fun describeContents(): Int = 0

  /**
   * Prints only the group's id rather than the whole group, so a missing group shows as null.
   */
  public override fun toString(): String =
      "Menu(categoryGroup=${categoryGroup?.id}, isSingleCategoryGroupInMenu=$isSingleCategoryGroupInMenu)"

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<MenuDestination> =
        object : Parcelable.Creator<MenuDestination> {
          override fun createFromParcel(parcel: Parcel): MenuDestination =
              MenuDestination(
                  if (parcel.readInt() == 0) null
                  else parcelableCreator<MenuCategoryGroup>().createFromParcel(parcel),
                  parcel.readInt() != 0,
              )

          override fun newArray(size: Int): Array<MenuDestination?> = arrayOfNulls(size)
        }
  }
}
