package app.menu.modifiers

import android.os.Parcel
import android.os.Parcelable
import auth.signup.state.ParcelableCreators
import com.dorvono.peppersdk.model.order.OrderV4Item

data class EditReferenceData(
	val originalItem: OrderV4Item,
) : Parcelable {

	/** The edited item, under the name the product screen reads it by. */
	val item: OrderV4Item get() = originalItem

	override fun describeContents(): Int = 0

	/**
	 * Only the item is written, as a Serializable, so the CREATOR must read back exactly one
	 * serializable value.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeSerializable(originalItem)
	}

	companion object CREATOR :
		Parcelable.Creator<EditReferenceData> by ParcelableCreators(18)
}
