package bundles

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The [Parcelable] stored under [key] if it is a [clazz], else null; works on every API level. */
fun <T : Parcelable> Bundle.getParcelableArg(key: String, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)
