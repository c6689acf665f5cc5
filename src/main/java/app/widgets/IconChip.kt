/*
 * A Chip that uses the app's default font and can load its icon from a URL through the image
 * request helper. The lazily created target receives the loaded image. Only the most recent load
 * request is kept, and a blank or null URL clears the icon and disposes any earlier request.
 */
package app.widgets

import android.content.Context
import android.util.AttributeSet
import app.callbacks.SwitchFunction0
import app.checkout.bill.TypefaceProvider
import app.error.handling.ImageRequests
import app.util2.AppUtils
import com.google.android.material.chip.Chip

class IconChip(context: Context, attrs: AttributeSet?) : Chip(context, attrs) {
    private var lastRequest: coil.request.Disposable? = null

    /**
     * Disposes the held request unless its isDisposed is true, so only the latest request is kept.
     */
    private fun setLastRequest(request: coil.request.Disposable?) {
        if (lastRequest != null && !lastRequest!!.isDisposed) {
            if (lastRequest != null) lastRequest!!.dispose()
        }
        // Passing null disposes the previous request and keeps nothing.
        lastRequest = request
    }

    init {
        val typeface = TypefaceProvider.getDefaultFont(context)
        setTypeface(typeface)
    }

    val selfTargetLazy = lazy(SwitchFunction0(23, this))

    /**
     * Reading this creates selfTargetLazy on first use. The cast assumes its factory yields a
     * ChipIconTarget.
     */
    private val selfTarget: ChipIconTarget
        get() = selfTargetLazy.value as ChipIconTarget

    fun setChipIcon(iconUrl: String?) {
        if (iconUrl != null && !iconUrl.isBlank()) {
            // The icon size is set to 20dp before loading, and the same pixel size is passed to
            // the request.
            val iconSize = AppUtils.dpToPx(20f, resources)
            chipIconSize = iconSize.toFloat()
            val img =
                ImageRequests.loadImageWithDefaults(context, selfTarget, iconUrl, null, chipIconSize.toInt(), false, null, 0x2800)
            // Replacing the request disposes the earlier load that has not finished, so a slow
            // earlier load cannot later overwrite the newer icon.
            setLastRequest(img)
        } else {
            chipIcon = null
            setLastRequest(null)
        }
    }
}
