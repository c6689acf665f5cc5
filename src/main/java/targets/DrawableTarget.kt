package targets

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.GenericViewTarget

/**
 * An image load target that keeps its drawable somewhere other than an ImageView: subclasses say
 * where it is read from ([currentDrawable]), how a new one is shown ([applyDrawable]) and which
 * view's lifecycle the load follows ([targetView]).
 */
abstract class DrawableTarget : GenericViewTarget<View>() {

    abstract fun currentDrawable(): Drawable?

    abstract fun applyDrawable(drawable: Drawable?)

    abstract fun targetView(): View

    override val view: View get() = targetView()

    override var drawable: Drawable?
        get() = currentDrawable()
        set(value) = applyDrawable(value)
}
