package checkout

import android.os.Parcel
import android.os.Parcelable
import app.tipping.TipScheme
import payments.PaymentScheme

data class CheckoutTip(
    val value: Double,
    val scheme: TipScheme,
    val stringValue: String
) : Parcelable {
    /** A tip as the order carries it: [paymentScheme] PERCENT is a percentage, any other an amount. */
    constructor(value: Double, paymentScheme: PaymentScheme, stringValue: String) :
        this(value, if (paymentScheme == PaymentScheme.PERCENT) TipScheme.PERCENT else TipScheme.VALUE, stringValue)

    /** [scheme] as the order's tip carries it: PERCENT for a percentage, VALUE for any other. */
    val paymentScheme: PaymentScheme
        get() = if (scheme == TipScheme.PERCENT) PaymentScheme.PERCENT else PaymentScheme.VALUE

    /** The tip as the buyer sees it, e.g. "10%" or "£1.50". */
    val displayValue: String
        get() = stringValue

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel: value, scheme name, then
     * stringValue.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(scheme.name)
        parcel.writeString(stringValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutTip> = object : Parcelable.Creator<CheckoutTip> {
            // valueOf throws if the stored name no longer matches a TipScheme constant.
            override fun createFromParcel(parcel: Parcel): CheckoutTip = CheckoutTip(
                parcel.readDouble(),
                TipScheme.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<CheckoutTip?> = arrayOfNulls(size)
        }
    }
}
