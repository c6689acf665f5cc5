package app.ui.mapping

import android.os.Build
import android.view.View
import app.ui.model.DrawItem

/**
 * Base of the mappers that record view groups for the session recording: the class a mapper
 * handles, how strongly it claims a view, and the items drawn behind and over the children.
 */
abstract class ViewGroupMapper {
    /** The view class handled, or null when that class is not available at runtime. */
    abstract fun getViewClass(): Class<*>?

    /** How strongly this mapper claims [view] over the mappers of its superclasses. */
    open fun getPriority(view: View): Int = 0

    /** Adds the items drawn behind the children: the background. */
    open fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        view.background?.let { DrawableBounds.buildDrawableNode(it, null) }?.let(drawables::add)
    }

    /** Adds the items drawn over the children: the foreground, which exists from API 23. */
    open fun collectOverlayDrawables(view: View, drawables: ArrayList<DrawItem>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        view.foreground?.let { DrawableBounds.buildDrawableNode(it, null) }?.let(drawables::add)
    }
}
