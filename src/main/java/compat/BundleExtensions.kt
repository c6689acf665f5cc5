package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The list of [clazz] items stored under [key], or null; works on every API level. */
fun <T : Parcelable> Bundle.getParcelableList(key: String, clazz: Class<T>): List<T>? =
    BundleCompat.getParcelableArrayList(this, key, clazz)
