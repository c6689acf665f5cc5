package extensions

import android.os.Bundle
import app.util.bundle.getSerializableCompat
import java.io.Serializable

/** The serializable under [key] in [bundle] as a [clazz]; null when absent or of another type. */
fun <T : Serializable> getSerializable(bundle: Bundle, key: String, clazz: Class<T>): T? =
    bundle.getSerializableCompat(key, clazz)
