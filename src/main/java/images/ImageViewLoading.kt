package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * Loads [url] at [targetSize] pixels for this view's context and hands the result to [callback]
 * (for drawables shown elsewhere than in the view, e.g. as a check box's button), with a
 * cross-fade when [animate]. A null or blank URL loads nothing.
 */
fun ImageView.loadImage(url: String?, callback: (Drawable) -> Unit, animate: Boolean, targetSize: Int): Disposable? {
    if (url.isNullOrBlank()) return null
    val request = ImageRequest.Builder(context)
        .data(url)
        .size(targetSize)
        .crossfade(animate)
        .target(onSuccess = { drawable -> callback(drawable) })
        .build()
    return context.imageLoader.enqueue(request)
}
