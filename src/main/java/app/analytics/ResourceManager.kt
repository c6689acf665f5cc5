package app.analytics

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/**
 * Lookups go through the wrapped context. The inherited Resources state is only a snapshot of its
 * assets, metrics and configuration taken at construction.
 */
class ResourceManager(
    val context: Context
) : Resources(context.resources.assets, context.resources.displayMetrics, context.resources.configuration) {

    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    override fun getString(resId: Int, vararg args: Any): String {
        return context.getString(resId, *args)
    }

    /** The dimension [id] in pixels; the same as [getDimensionValue]. */
    fun dimension(id: Int): Float = getDimensionValue(id)

    fun getDimensionValue(id: Int): Float {
        return context.resources.getDimension(id)
    }

    fun getColorHex(id: Int): String {
        // The mask drops alpha and %06X pads to six digits. For example, 0xFF0000FF becomes
        // "#0000FF".
        return String.format("#%06X", context.getColor(id) and 0xffffff)
    }

    fun getMipmapByName(name: String): Drawable? {
        // getIdentifier returns 0 when no mipmap has that name, which yields null.
        return context.resources.getIdentifier(name, "mipmap", context.packageName).takeIf {
            it != 0
        }?.let {
            AppCompatResources.getDrawable(context, it)
        }
    }
    
    /** The drawable resource called [name], or null when the app has none by that name. */
    fun getDrawableByName(name: String): Drawable? {
        return context.resources.getIdentifier(name, "drawable", context.packageName).takeIf {
            it != 0
        }?.let {
            AppCompatResources.getDrawable(context, it)
        }
    }

    /** [getDrawableByName] under the name the award screens use. */
    fun findDrawable(name: String): Drawable? = getDrawableByName(name)

    override fun getBoolean(id: Int): Boolean {
        return context.resources.getBoolean(id)
    }

    override fun getColor(id: Int): Int {
        return context.getColor(id)
    }

    override fun getDrawable(id: Int): Drawable {
        return AppCompatResources.getDrawable(context, id)!!
    }

    override fun getInteger(id: Int): Int {
        return context.resources.getInteger(id)
    }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String {
        return context.resources.getQuantityString(id, quantity, *formatArgs)
    }

    /**
     * Built from getQuantityString, so the result is a plain String.
     */
    override fun getQuantityText(id: Int, quantity: Int): CharSequence {
        return context.resources.getQuantityString(id, quantity)
    }

    /** A tip percentage as shown in the tip settings: "15" gives "15%". */
    fun tipPercentage(percent: String): String = "$percent%"

    /** The screen density: how many pixels one dp takes. */
    fun scale(): Float = context.resources.displayMetrics.density

    override fun getStringArray(id: Int): Array<String> {
        return context.resources.getStringArray(id)
    }

    override fun getText(id: Int): CharSequence {
        return context.resources.getText(id)
    }

    /** The text shown for [error]: its own message, or the unknown-error text when it has none. */
    fun getErrorMessage(error: Throwable): String =
        error.message?.takeIf { it.isNotBlank() } ?: getString(com.elnono.tenants.tenantname.R.string.error_unknown)

    /** [getDrawableByName] under the name the screens that pick art by name use. */
    fun getDrawable(name: String): Drawable? = getDrawableByName(name)
}
