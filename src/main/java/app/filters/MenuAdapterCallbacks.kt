package app.filters

import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import app.theme.ThemeTinter
import com.google.android.material.shape.Shapeable

/**
 * [app.functions.UiCallbackFunction] of the given type, typed for the collection calls of the
 * menu adapter (mapNotNull, flatMap) that need to know what goes in and what comes out.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun <I, O> UiCallbackFunction(type: Int): (I) -> O {
    val callback = app.functions.UiCallbackFunction(type)
    return { input -> callback(input) as O }
}

/**
 * [app.feed.ItemDiffCallback] of the given item type, typed for a list adapter of [T] rows.
 */
@Suppress("FunctionName")
fun <T : Any> ItemDiffCallback(itemType: Int): DiffUtil.ItemCallback<T> {
    val callback = app.feed.ItemDiffCallback(itemType)
    return object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = callback.areItemsTheSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = callback.areContentsTheSame(oldItem, newItem)

        override fun getChangePayload(oldItem: T, newItem: T): Any? = callback.getChangePayload(oldItem, newItem)
    }
}

/** The category a [CategoryRow] heads, under the name the menu list reads it by. */
val CategoryRow.group: MenuCategory
    get() = category

/**
 * Rounds a menu row's image as [ThemeTinter.applyShapeRadius] does when the view can take a shape
 * (a ShapeableImageView); a plain image view keeps its own.
 */
fun ThemeTinter.applyShapeRadius(view: ImageView?, useDefault: Boolean) {
    applyShapeRadius(view as? Shapeable, useDefault)
}
