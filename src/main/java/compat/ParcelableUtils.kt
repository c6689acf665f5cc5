package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Reads parcelled values from a [Bundle] the same way on every API level. */
object ParcelableUtils {

    /** The [clazz] value stored under [key] in [bundle], or null when there is none. */
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
