package app.drawable

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.RemoteException
import androidx.annotation.DrawableRes
import app.error.handling.ImageRequests
import app.locations2.FilterOption
import app.util.DialogFactory
import c5.c_2
import com.google.android.gms.internal.measurement.E_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import d5.g_2
import markers.MarkerClickCallback
import n5.a_2
import r3.e_2

class MapMarkerHolder(private val delegate: x5.d_2) {

    private val clickListener = MarkerClickCallback(6, this)

    private var marker: e_2? = null

    fun loadIcon(context: Context?, @DrawableRes mapMarkerDrawableId: Int) {
        val image = try {
            // A null context, or any exception while loading or converting the bitmap, falls back
            // to g_2.w().
            context?.let { DialogFactory.loadBitmap(it, mapMarkerDrawableId) }?.let {
                g_2.B(it)
            } ?: g_2.w()
        } catch (e: Exception) {
            g_2.w()
        }

        delegate.a(image)
    }

    fun showMarker(@DrawableRes mapMarkerDrawableId: Int, context: Context, imageUrl: String?) {
        val defaultDrawable = BitmapDrawable(context.resources, DialogFactory.loadBitmap(context, mapMarkerDrawableId))

        val newMarker = ImageRequests.loadImageWithDefaults(context, clickListener, imageUrl, defaultDrawable, mapMarkerDrawableId, false)

        // The new request starts before the previous one is disposed. The old one is disposed only
        // if its b() is false.
        marker?.takeIf { !it.b() }?.dispose()

        marker = newMarker
    }

    fun removeMarker() {
        marker?.takeIf { !it.b() }?.dispose()

        marker = null
        try {
            val proxy: E_2 = delegate.a as a_2
            proxy.T(proxy.P(), 1)
        } catch (e: RemoteException) {
            // RemoteException is rethrown unchecked, so callers need no checked handling.
            throw RuntimeRemoteException(e)
        }

    }

    fun setListener(filterOption: FilterOption) {
        try {
            val wrapper = c_2(filterOption)
            val proxy: E_2 = delegate.a as a_2
            val parcel = proxy.P()
            n5.d_2.c(parcel, wrapper)
            proxy.T(parcel, 29)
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

}
