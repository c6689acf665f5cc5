package anchor

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView

/**
 * Waits for [avatar]'s first layout, then has [renderer] draw the anchor background's shadow
 * behind it, once: the listener removes itself. [kind] names the call site.
 */
class AnchorLayoutChangeListener(
    private val renderer: AnchorBackgroundRenderer,
    private val background: ImageView,
    private val avatar: ShapeableImageView,
    private val drawable: BitmapDrawable,
    private val kind: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        renderer.drawShadow(background, avatar, drawable)
    }
}
