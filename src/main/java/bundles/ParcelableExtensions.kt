package bundles

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The [clazz] value stored under [key], read the type-safe way on every API level; null when absent. */
fun <T : Parcelable> Bundle.parcelable(key: String, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)
