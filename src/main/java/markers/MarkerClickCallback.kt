package markers

import android.graphics.drawable.Drawable
import app.drawable.MapMarkerHolder
import coil.target.Target

/**
 * Image target picked by [kind]; [target] is what receives the loaded image.
 * - 6: a map marker ([MapMarkerHolder]) takes the loaded image as its icon, or the request's error
 *   image (the marker's default drawable) when loading fails.
 */
class MarkerClickCallback(private val kind: Int, private val target: Any) : Target {

    override fun onSuccess(result: Drawable) {
        when (kind) {
            6 -> (target as MapMarkerHolder).setIcon(result)
        }
    }

    override fun onError(error: Drawable?) {
        when (kind) {
            6 -> if (error != null) (target as MapMarkerHolder).setIcon(error)
        }
    }
}
