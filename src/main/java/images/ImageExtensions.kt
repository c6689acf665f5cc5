package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.error.handling.ImageRequests
import app.cache.CacheKey
import coil.imageLoader
import coil.memory.MemoryCache
import coil.request.Disposable
import coil.size.Size

/**
 * Loads the image at [url] into this view, showing [placeholder] meanwhile and when [url] is
 * blank. [centerCrop] or [fitCenter] set the scale type (otherwise the view keeps its own); the
 * image is decoded at [size] pixels, or the screen width, unless [resize] is off, and fades in
 * when [fade] is on. The callbacks get the drawable shown at each step. Returns the request, or
 * null when nothing was loaded.
 */
fun ImageView.loadImage(
    url: String?,
    centerCrop: Boolean = true,
    size: Int? = null,
    placeholder: Drawable? = null,
    fade: Boolean = true,
    fitCenter: Boolean = false,
    resize: Boolean = true,
    memoryCacheKey: MemoryCache.Key? = null,
    onStart: ((Drawable?) -> Unit)? = null,
    onSuccess: ((Drawable?) -> Unit)? = null,
    onError: ((Drawable?) -> Unit)? = null,
): Disposable? {
    if (fitCenter) scaleType = ImageView.ScaleType.FIT_CENTER
    else if (centerCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    if (url.isNullOrBlank()) {
        setImageDrawable(placeholder)
        return null
    }
    val request = ImageRequests.buildImageRequest(
        url, context, false, true, null, placeholder, size, fade, true, memoryCacheKey,
    ).newBuilder()
    if (!resize) request.size(Size.ORIGINAL)
    request.target(
        onStart = { setImageDrawable(it); onStart?.invoke(it) },
        onError = { setImageDrawable(it); onError?.invoke(it) },
        onSuccess = { setImageDrawable(it); onSuccess?.invoke(it) },
    )
    return context.imageLoader.enqueue(request.build())
}

/** Cancels any load into this view and shows nothing, so a recycled row keeps no stale picture. */
fun ImageView.clearImage() {
    coil.util.CoilUtils.dispose(this)
    setImageDrawable(null)
}

/**
 * Loads [imageUrl] into this view under the memory-cache entry [memoryCacheKey], the key a
 * previous screen cached the same picture under, so it shows at once. [onStart] gets the
 * placeholder, [onSuccess] the drawable shown and [onError] why the load failed.
 */
fun ImageView.loadImage(
    imageUrl: String?,
    onStart: (Drawable?) -> Unit,
    onSuccess: (Drawable) -> Unit,
    onError: (Throwable) -> Unit,
    memoryCacheKey: CacheKey?,
): Disposable? {
    if (imageUrl.isNullOrBlank()) {
        setImageDrawable(null)
        return null
    }
    val request = ImageRequests.buildImageRequest(
        imageUrl, context, false, true, null, null, null, true, true,
        memoryCacheKey?.let { MemoryCache.Key(it.key, it.extras) },
    ).newBuilder()
    request.target(
        onStart = { setImageDrawable(it); onStart(it) },
        onError = { setImageDrawable(it) },
        onSuccess = { setImageDrawable(it); onSuccess(it) },
    )
    request.listener(onError = { _, result -> onError(result.throwable) })
    return context.imageLoader.enqueue(request.build())
}
