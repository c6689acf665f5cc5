/*
 * Pairs a string key with string extras and makes the pair Parcelable, with reading back done by
 * the CREATOR built from ParcelableCreators.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import auth.signup.state.ParcelableCreators

data class CacheKey(
    val key: String,
    val extras: Map<String, String>
) : Parcelable {
    constructor(key: String) : this(key, emptyMap())

    override fun describeContents(): Int = 0

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(key)
        // The count goes before the entries so a reader knows how many key and value string pairs
        // follow, in map iteration order.
        writeInt(extras.size)
        extras.forEach {
            writeString(it.key)
            writeString(it.value)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = ParcelableCreators<CacheKey>(17)
    }
}
