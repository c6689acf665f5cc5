/*
 * Records an image view's items: the inherited background first, then the image drawable, whose
 * bounds are moved from drawable space into the view's coordinates.
 */
package app.ui.mapping

import android.view.View
import android.widget.ImageView
import app.lists.DrawListHelper
import app.ui.model.DrawItem

/** Maps image views: the background, then the image placed by the view's image matrix. */
abstract class ImageViewBase2 : ViewGroupMapper() {
    override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        val imageView = view as? ImageView ?: return
        val item = imageView.drawable?.let { DrawableBounds.buildDrawableNode(it, null) } ?: return
        val area = android.graphics.RectF(item.bounds)
        // The matrix places the image within the content area, so padding is added afterwards;
        // roundOut widens fractional edges, e.g. 10.2..20.7 becomes 10..21.
        imageView.imageMatrix.mapRect(area)
        area.offset(imageView.paddingLeft.toFloat(), imageView.paddingTop.toFloat())
        area.roundOut(item.bounds)
        DrawListHelper.addItem(drawables, item)
    }
}
