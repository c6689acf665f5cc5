package bundles

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The [clazz] list stored under [key], read the type-safe way on every API level; null when absent. */
fun <T : Parcelable> Bundle.parcelableArrayList(key: String, clazz: Class<T>): ArrayList<T>? =
    BundleCompat.getParcelableArrayList(this, key, clazz)
