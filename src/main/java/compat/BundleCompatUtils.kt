package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import java.io.Serializable

/** Reads typed values from a [Bundle] the same way on every API level. */
object BundleCompatUtils {

    /** The serializable value under [key] when it is a [clazz], else null. */
    @JvmStatic
    fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getSerializable(bundle, key, clazz)

    /** The list of [clazz] parcelables under [key], or null when there is none. */
    @JvmStatic
    fun <T : Parcelable> getParcelableArrayListCompat(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? =
        BundleCompat.getParcelableArrayList(bundle, key, clazz)
}
