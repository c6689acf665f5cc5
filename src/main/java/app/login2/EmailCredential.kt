/*
 * An email login credential that wraps one string. It can be rebuilt around a transformed value,
 * compared by that value, and written to and read back from an Android Parcel.
 */
package app.login2

import android.os.Parcel
import android.os.Parcelable
import app.checkout.bill.CredentialType

class EmailCredential(val value: String) : Credential2 {
    override fun getType(): CredentialType =
        CredentialType.EMAIL

    /**
     * Returns a new credential and leaves this one as it was, and the type stays EMAIL whatever
     * the mapper returns.
     */
    override fun mapCredential(map: (String) -> String): Credential2 {
        return EmailCredential(map(this.value))
    }

    override fun toString() = "LoginCredential.Email($value)"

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
     * Both class and value must match, so a PhoneCredential holding the same text is not equal to
     * this one.
     */
    override fun equals(other: Any?): Boolean {
        return other is EmailCredential && this.value == other.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<EmailCredential> {
        /**
         * Reads back the single string that writeToParcel wrote. The !! throws if the parcel holds
         * null at that position.
         */
        override fun createFromParcel(parcel: Parcel) = EmailCredential(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<EmailCredential>(size)
    }
}
