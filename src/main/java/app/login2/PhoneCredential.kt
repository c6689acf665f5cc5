/*
 * A phone login credential holding one string value. It supports value mapping, equality by value,
 * and Parcel round-tripping through the CREATOR companion.
 */
package app.login2

import android.os.Parcel
import android.os.Parcelable
import app.checkout.bill.CredentialType

class PhoneCredential(val value: String) : Credential2 {

    override fun getType(): CredentialType =
        CredentialType.PHONE

    /**
     * Wraps the mapped string in a fresh PhoneCredential, so formatting a number never changes its
     * type.
     */
    override fun mapCredential(map: (String) -> String): Credential2 {
        return PhoneCredential(map(this.value))
    }

    override fun toString() = "LoginCredential.Phone($value)"

    /** The value is shown as it is. */
    override fun getDisplayName(): String = value

    /** Same as [mapCredential], for callers that hold an untyped formatter. */
    @Suppress("UNCHECKED_CAST")
    override fun withFormatter(formatter: Function1<*, *>): Credential2 =
        mapCredential(formatter as (String) -> String)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.value)
    }

    /**
     * An EmailCredential with identical text is not equal to this one, because the class check
     * fails first.
     */
    override fun equals(other: Any?): Boolean {
        return other is PhoneCredential && this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<PhoneCredential> {
        /**
         * Mirrors writeToParcel, which writes only the value string. A null read there fails at
         * the !!.
         */
        override fun createFromParcel(parcel: Parcel) = PhoneCredential(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PhoneCredential>(size)
    }

}
