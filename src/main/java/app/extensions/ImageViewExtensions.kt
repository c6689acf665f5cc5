package app.extensions

import android.widget.ImageView
import images.loadImage

/** Shows the image at [url], or nothing when it is null or blank; the scale type is kept. */
fun ImageView.setImageUrl(url: String?) {
    loadImage(url, centerCrop = false)
}
