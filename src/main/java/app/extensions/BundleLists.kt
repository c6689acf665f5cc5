package app.extensions

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import app.util.bundle.getSerializableCompat
import java.io.Serializable

/** The serializable list under [key] as a [clazz]; null when absent or of another type. */
fun <T : Serializable> Bundle.bundleArrayList(key: String, clazz: Class<T>): T? =
    getSerializableCompat(key, clazz)

/** The list of parcelables under [key], whose items are [clazz]; null when absent. */
fun <T : Parcelable> Bundle.bundleList(key: String, clazz: Class<T>): List<T>? =
    BundleCompat.getParcelableArrayList(this, key, clazz)
