package app.images

import android.widget.ImageView
import coil.dispose

/**
 * The image requests running for one view: a recycled row clears the request of its old image
 * before it shows another, so a late load does not land on the new item.
 */
class ImageRequestManager private constructor(private val view: ImageView) {

    /** Cancels the view's running request and takes the image it loaded off the view. */
    fun clear() {
        view.dispose()
        view.setImageDrawable(null)
    }

    companion object {
        /** The requests of [view]. */
        @JvmStatic
        fun forView(view: ImageView): ImageRequestManager = ImageRequestManager(view)
    }
}
