package app.checkout.bill

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Loads one of the app's two typefaces for [TypefaceProvider]: [kind] 0 the default font, 1 the
 * tenant's custom font. Each is the font resource the tenant's build names "default_font" or
 * "custom_font"; a build without it gets the system default typeface.
 */
class TypefaceLoader(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val name = if (kind == 0) "default_font" else "custom_font"
        val id = context.resources.getIdentifier(name, "font", context.packageName)
        val font = if (id != 0) ResourcesCompat.getFont(context, id) else null
        return font ?: Typeface.DEFAULT
    }
}
