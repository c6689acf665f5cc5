package auth.signup.state

import android.os.Parcel
import android.os.Parcelable
import app.cache.CacheKey
import app.menu.modifiers.EditReferenceData
import com.dorvono.peppersdk.model.order.OrderV4Item

/**
 * Parcel creators of small parcelable types, chosen by [kind]: 17 reads a [CacheKey], any other
 * kind an [EditReferenceData]. Each reads back exactly what the type's writeToParcel wrote.
 */
class ParcelableCreators<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        17 -> {
            val key = source.readString()!!
            val count = source.readInt()
            val extras = LinkedHashMap<String, String>(count)
            repeat(count) { extras[source.readString()!!] = source.readString()!! }
            CacheKey(key, extras)
        }
        else -> EditReferenceData(source.readSerializable() as OrderV4Item)
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        17 -> arrayOfNulls<CacheKey>(size)
        else -> arrayOfNulls<EditReferenceData>(size)
    } as Array<T?>
}
