package app.compat

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import java.util.Collections

/**
 * Small helpers that hide the differences between platform versions from the screens.
 */
object CompatHelpers {

    /**
     * The drawable [id] as the theme of [view]'s context resolves it (vector drawables included),
     * or null when the resource cannot be loaded.
     */
    @JvmStatic
    fun getDrawable(view: View, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(view.context, id)

    /** An unmodifiable list holding just [element]. */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)
}
