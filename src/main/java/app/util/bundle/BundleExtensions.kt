package app.util.bundle

import android.os.Bundle
import androidx.core.os.BundleCompat
import java.io.Serializable

/** Reads the serializable under [key] as a [clazz], on every API level; null if it is not one. */
fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    BundleCompat.getSerializable(this, key, clazz)
