package app.debugconfig

import android.content.Context
import com.elnono.tenants.tenantname.R

/**
 * Values set on the debug settings screen. An override wins over the tenant's setting for its key
 * until the screen resets them; nothing is persisted.
 */
object DebugConfigStore {

    @JvmField
    val overrides: LinkedHashMap<DebugConfigKey, Any> = LinkedHashMap()

    /** The overrides, under the name the settings screen reads them by. */
    @JvmField
    val values: LinkedHashMap<DebugConfigKey, Any> = overrides

    @JvmStatic
    fun contains(key: DebugConfigKey): Boolean = overrides.containsKey(key)

    /** The value the settings screen shows for [key] (see [currentValue]). */
    @JvmStatic
    fun getValue(key: DebugConfigKey, context: Context): Any = currentValue(key, context)

    /** The override for [key], or [default] when there is none or it has another type. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: DebugConfigKey, default: T): T = (overrides[key] as? T) ?: default

    /**
     * The value the settings screen shows for [key]: its override, else the build's default —
     * the Google Pay build flag, the usual limit of 10 favourites, or false.
     */
    @JvmStatic
    fun currentValue(key: DebugConfigKey, context: Context): Any = overrides[key] ?: when (key) {
        DebugConfigKey.GPAY_ENABLED -> context.resources.getBoolean(R.bool.pay_google_enabled)
        DebugConfigKey.MAX_FAVOURITES_COUNT -> 10
        else -> false
    }

    /** Google Pay may be switched on only while production payments are not forced on. */
    @JvmStatic
    fun canEnable(key: DebugConfigKey): Boolean =
        key != DebugConfigKey.GPAY_ENABLED || !get(DebugConfigKey.IS_PRODUCTION_PAYMENTS, false)
}
