// Stand-in for Google Pay (play-services-wallet): see Wallet.kt.
package com.google.android.gms.wallet

import android.os.Parcel
import android.os.Parcelable

/** The result of a payment request, as the JSON of the Google Pay API; it travels in an Intent. */
class PaymentData private constructor(private val json: String) : Parcelable {

    fun toJson(): String = json

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentData> = object : Parcelable.Creator<PaymentData> {
            override fun createFromParcel(source: Parcel): PaymentData = PaymentData(source.readString().orEmpty())
            override fun newArray(size: Int): Array<PaymentData?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun fromJson(json: String): PaymentData = PaymentData(json)
    }
}
