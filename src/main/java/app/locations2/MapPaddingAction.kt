/*
 * Sets the map's padding: zero on the left, the given top and bottom values, and 4dp converted to
 * pixels on the right.
 */
package app.locations2

import app.util2.AppUtils
import com.google.android.gms.maps.GoogleMap

class MapPaddingAction(
    private val top: Int,
    private val fragment: LocationFilterFragment,
    private val bottom: Int,
) : Function1<GoogleMap, Unit> {
    override fun invoke(map: GoogleMap) {
        val padding = AppUtils.dpToPx(4f, fragment.resources).toInt()
        map.setPadding(
            0,
            top,
            padding,
            bottom,
        )
    }
}
