package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.error.handling.ImageRequests
import coil.memory.MemoryCache
import coil.request.Disposable
import coil.target.ImageViewTarget

/** Loads images straight into an [ImageView], through the app's shared Coil request builder. */
object ImageLoading {

    /**
     * Loads [data] into [imageView]. A null [data] clears the view and loads nothing; otherwise
     * the arguments are those of [ImageRequests.loadImage], with hardware bitmaps allowed.
     */
    fun loadImage(
        imageView: ImageView,
        data: String?,
        useSpinnerAsPlaceholder: Boolean,
        memoryCacheEnabled: Boolean,
        error: Drawable?,
        placeHolder: Drawable?,
        onLoadingStart: ((Drawable?) -> Unit)?,
        onLoadingComplete: ((Drawable?) -> Unit)?,
        onLoadingError: ((Drawable?) -> Unit)?,
        roundedCornerRadius: Int?,
        useCrossfade: Boolean,
        memoryCacheKey: MemoryCache.Key?,
    ): Disposable? {
        if (data == null) {
            imageView.setImageDrawable(null)
            return null
        }
        return ImageRequests.loadImage(
            imageView.context,
            ImageViewTarget(imageView),
            data,
            useSpinnerAsPlaceholder,
            memoryCacheEnabled,
            error,
            placeHolder,
            onLoadingStart,
            onLoadingComplete,
            onLoadingError,
            roundedCornerRadius,
            useCrossfade,
            true,
            memoryCacheKey,
        )
    }
}
