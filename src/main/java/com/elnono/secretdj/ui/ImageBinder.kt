package com.elnono.secretdj.ui

import android.widget.ImageView
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.elnono.secretdj.api.SecretDj
import java.io.Closeable

/**
 * Loads Secret DJ artwork into image views over the Secret DJ HTTP client. Each screen makes its
 * own binder and closes it when its view goes, which cancels the loads still running.
 */
class ImageBinder(private val secretDj: SecretDj) : Closeable {

    private var imageLoader: ImageLoader? = null
    private val pending = mutableListOf<Disposable>()

    /** Shows [url] in [imageView], fading it in when [crossfade] is set; a blank url clears it. */
    @JvmOverloads
    fun bind(imageView: ImageView, url: String?, crossfade: Boolean = false) {
        loadImage(this, imageView, url, crossfade)
    }

    /** Cancels the loads still running and releases the loader. */
    override fun close() {
        pending.forEach { it.dispose() }
        pending.clear()
        imageLoader?.shutdown()
        imageLoader = null
    }

    private fun loader(imageView: ImageView): ImageLoader = imageLoader
        ?: ImageLoader.Builder(imageView.context.applicationContext)
            .okHttpClient(secretDj.httpClient)
            .build()
            .also { imageLoader = it }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun loadImage(binder: ImageBinder, imageView: ImageView, url: String?, crossfade: Boolean = false) {
            if (url.isNullOrBlank()) {
                imageView.setImageDrawable(null)
                return
            }
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .crossfade(crossfade)
                .target(imageView)
                .build()
            binder.pending.removeAll { it.isDisposed }
            binder.pending += binder.loader(imageView).enqueue(request)
        }
    }
}
