package app.drawable

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import android.os.RemoteException
import androidx.annotation.DrawableRes
import app.error.handling.ImageRequests
import app.locations2.FilterOption
import app.util.DialogFactory
import coil.request.Disposable
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.Marker
import markers.MarkerClickCallback

class MapMarkerHolder(private val delegate: Marker) {

    private val clickListener = MarkerClickCallback(6, this)

    private var marker: Disposable? = null

    fun loadIcon(context: Context?, @DrawableRes mapMarkerDrawableId: Int) {
        val image = try {
            // A null context, or any exception while loading or converting the bitmap, falls back
            // to BitmapDescriptorFactory.defaultMarker().
            context?.let { DialogFactory.loadBitmap(it, mapMarkerDrawableId) }?.let {
                BitmapDescriptorFactory.fromBitmap(it)
            } ?: BitmapDescriptorFactory.defaultMarker()
        } catch (e: Exception) {
            BitmapDescriptorFactory.defaultMarker()
        }

        delegate.setIcon(image)
    }

    fun showMarker(@DrawableRes mapMarkerDrawableId: Int, context: Context, imageUrl: String?) {
        val defaultDrawable = BitmapDrawable(context.resources, DialogFactory.loadBitmap(context, mapMarkerDrawableId))

        val newMarker = ImageRequests.loadImageWithDefaults(context, clickListener, imageUrl.orEmpty(), defaultDrawable, null, false, null, 0)

        // The new request starts before the previous one is disposed. The old one is disposed only
        // if its isDisposed is false.
        marker?.takeIf { !it.isDisposed }?.dispose()

        marker = newMarker
    }

    /** Shows [drawable] as the marker's icon. */
    fun setIcon(drawable: Drawable) {
        delegate.setIcon(BitmapDescriptorFactory.fromBitmap(drawable.toBitmap()))
    }

    fun removeMarker() {
        marker?.takeIf { !it.isDisposed }?.dispose()

        marker = null
        try {
            val proxy: Marker = delegate
            proxy.remove()
        } catch (e: RemoteException) {
            // RemoteException is rethrown unchecked, so callers need no checked handling.
            throw RuntimeRemoteException(e)
        }

    }

    fun setListener(filterOption: FilterOption) {
        try {
            val wrapper: Any = filterOption
            val proxy: Marker = delegate
            // setTag wraps the tag in an ObjectWrapper and hands it to the marker delegate; a
            // RemoteException there is rethrown by the library as RuntimeRemoteException.
            proxy.setTag(wrapper)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

    }

    /**
     * Equality and hash follow the delegate, so holders around the same delegate are
     * interchangeable in sets and maps.
     */
    override fun equals(other: Any?): Boolean = other is MapMarkerHolder && delegate == other.delegate

    override fun hashCode(): Int {
        return delegate.hashCode()
    }


    /** Stores [filterOption] as the marker's tag, so the next marker pass can compare against it. */
    fun applyFilterOption(filterOption: FilterOption) = setListener(filterOption)

    /** The tag last stored on the marker: the [FilterOption] it was drawn with, if any. */
    val tag: Any? get() = delegate.tag

    /**
     * Loads [url] as the marker's icon, scaled to [size] px square; a failed load shows a plain
     * placeholder of the same size. The request replaces any earlier one still running.
     */
    fun loadIcon(size: Int, context: Context, url: String) {
        val placeholder = BitmapDrawable(context.resources, placeholderBitmap(size))
        val request = ImageRequests.loadImageWithDefaults(context, SizedIconTarget(this, size), url, placeholder, null, false, null, 0)
        marker?.takeIf { !it.isDisposed }?.dispose()
        marker = request
    }

    /** Shows a plain placeholder icon of [size] px square, dropping any icon request still running. */
    fun loadPlaceholder(context: Context, size: Int) {
        marker?.takeIf { !it.isDisposed }?.dispose()
        marker = null
        setIcon(BitmapDrawable(context.resources, placeholderBitmap(size)))
    }

    private fun placeholderBitmap(size: Int): android.graphics.Bitmap {
        val px = size.coerceAtLeast(1)
        val bitmap = android.graphics.Bitmap.createBitmap(px, px, android.graphics.Bitmap.Config.ARGB_8888)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply { color = android.graphics.Color.GRAY }
        android.graphics.Canvas(bitmap).drawCircle(px / 2f, px / 2f, px / 2f, paint)
        return bitmap
    }

    /** Sets loaded (or error) drawables on the holder's marker, scaled to [size] px square. */
    private class SizedIconTarget(private val holder: MapMarkerHolder, private val size: Int) : coil.target.Target {
        override fun onSuccess(result: Drawable) = holder.setScaledIcon(result, size)
        override fun onError(error: Drawable?) { if (error != null) holder.setScaledIcon(error, size) }
    }

    private fun setScaledIcon(drawable: Drawable, size: Int) {
        val px = size.coerceAtLeast(1)
        delegate.setIcon(BitmapDescriptorFactory.fromBitmap(drawable.toBitmap(px, px)))
    }
}
