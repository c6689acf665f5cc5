package app.imageloader

import android.widget.ImageView
import coil.util.CoilUtils

/** The image loads of this view. */
fun ImageView.glide(): ViewImageLoads = ViewImageLoads(this)

class ViewImageLoads(private val view: ImageView) {
    /** Cancels the pending load into the view, so a late result can't replace what is shown next. */
    fun clear() = CoilUtils.dispose(view)
}
