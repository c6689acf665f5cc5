/*
 * Holds one award offered at checkout, with its description, quantity, value, tax and total. It
 * can be passed between Android components as a Parcel. writeToParcel writes the seven fields in
 * declaration order, and CREATOR reads them back in that same order.
 */
package checkout

import android.os.Parcel
import android.os.Parcelable

data class CheckoutAward(
    val id: String,
    val awardId: String,
    val description: String,
    val quantity: Int,
    val value: Double,
    val taxToAdd: Double,
    val totalValue: Double
): Parcelable {

    /** The code the award is redeemed by: its award id. */
    val code: String
        get() = awardId

    override fun describeContents(): Int = 0

    /**
     * This write order is the parcel layout and must match createFromParcel exactly. A change to
     * only one side makes later fields read back shifted, for example a double read as part of a
     * string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(awardId)
        writeString(description)
        writeInt(quantity)
        writeDouble(value)
        writeDouble(taxToAdd)
        writeDouble(totalValue)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutAward> = object : Parcelable.Creator<CheckoutAward> {

            // Reads the fields in the order writeToParcel wrote them. A null string throws here
            // because of the !! operator.
            override fun createFromParcel(parcel: Parcel): CheckoutAward = CheckoutAward(
                id = parcel.readString()!!,
                awardId = parcel.readString()!!,
                description = parcel.readString()!!,
                quantity = parcel.readInt(),
                value = parcel.readDouble(),
                taxToAdd = parcel.readDouble(),
                totalValue = parcel.readDouble()
            )

            override fun newArray(size: Int): Array<CheckoutAward?> = arrayOfNulls(size)
        }
    }
}
