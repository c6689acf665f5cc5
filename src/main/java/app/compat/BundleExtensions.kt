package app.compat

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import com.dorvono.peppersdk.model.menu.ProductRecommendation

/** Reads the [clazz] value stored under [key], the type-safe way on every API level. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)

/** The [clazz] argument under [key], or null when it is absent or of another type. */
fun <T : Parcelable> Bundle.getParcelableArgOrNull(key: String, clazz: Class<T>): T? =
    getParcelableCompat(key, clazz)

/**
 * The product recommendation stored under [key]: it is Serializable, so it is read as such, the
 * type-safe way on every API level.
 */
@JvmName("getRecommendationCompat")
fun Bundle.getParcelableCompat(key: String, clazz: Class<ProductRecommendation>): ProductRecommendation? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? ProductRecommendation
    }
