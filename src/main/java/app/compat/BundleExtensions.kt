package app.compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Reads the [clazz] value stored under [key], the type-safe way on every API level. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)
