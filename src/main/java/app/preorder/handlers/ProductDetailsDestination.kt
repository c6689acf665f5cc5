/*
 * Parcelable destination for a product's details screen, carrying display flags, optional view
 * handles and an optional order item being edited. writeToParcel and CREATOR must agree on order:
 * the product's own parcel data, the two flags as 0 or 1, then a presence int, followed by the
 * order item in serialized form when present.
 */
package app.preorder.handlers

import android.os.Parcel
import android.os.Parcelable
import app.session.Product
import app.views.ViewHandle
import com.dorvono.peppersdk.model.order.OrderV4Item
import kotlinx.parcelize.parcelableCreator

public data class ProductDetailsDestination(
  public val product: Product,
  public val showVariantsIfAvailable: Boolean,
  public val fromRecommendation: Boolean,
  public val productImageView: ViewHandle?,
  public val productTextView: ViewHandle?,
  public val editItem: OrderV4Item?,
) : Destination {
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    product.writeToParcel(parcel, flags)
    parcel.writeInt(if (showVariantsIfAvailable) 1 else 0)
    parcel.writeInt(if (fromRecommendation) 1 else 0)
    val itV2 = editItem
    if (itV2 == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The order item is written with Java serialization rather than as a Parcelable, and is read
      // back with readSerializable and a cast.
      parcel.writeSerializable(itV2)
    }
  }

  public override fun describeContents(): Int = 0

  /**
   * Prints ids and presence flags instead of whole objects, so the views and the edit item show
   * only as true or false.
   */
  public override fun toString(): String =
      "ProductDetails(product=(id=${product.id}, catId=${product.categoryId}), showVariantsIfAvailable=$showVariantsIfAvailable, fromRecommendation=$fromRecommendation, productImageView=${productImageView != null}, productTextView=${productTextView != null}, isEdit=${editItem != null})"

  public companion object {
    // The view handles are not written to the parcel and come back as null.
    @JvmField
    public val CREATOR: Parcelable.Creator<ProductDetailsDestination> =
        object : Parcelable.Creator<ProductDetailsDestination> {
          override fun createFromParcel(parcel: Parcel): ProductDetailsDestination =
              ProductDetailsDestination(
                  parcelableCreator<Product>().createFromParcel(parcel),
                  parcel.readInt() != 0,
                  parcel.readInt() != 0,
                  null,
                  null,
                  if (parcel.readInt() == 0) null else parcel.readSerializable() as OrderV4Item,
              )

          override fun newArray(size: Int): Array<ProductDetailsDestination?> = arrayOfNulls(size)
        }
  }
}
