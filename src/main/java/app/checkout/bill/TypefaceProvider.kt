/*
 * Hands out a default and a custom typeface from a shared FontFamily cache keyed by name. Each is
 * requested with a TypefaceLoader given 0 or 1, and getTypeface returns the custom font.
 */
package app.checkout.bill

import android.content.Context
import android.graphics.Typeface
import caching.FontFamily

abstract class TypefaceProvider {

    companion object {
        val cache = FontFamily(2)

        fun getDefaultFont(context: Context): Typeface =
            cache.createIfNotExists("default_font", TypefaceLoader(context, 0)) as Typeface

        fun getCustomFont(context: Context): Typeface =
            cache.createIfNotExists("custom_font", TypefaceLoader(context, 1)) as Typeface

        /** The tenant's own font, for text drawn outside TextViews (e.g. tickers). */
        fun getTypeface(context: Context): Typeface = getCustomFont(context)
    }
}
