package app.render

import android.content.res.Resources

/** The screen density of the device, for converting dp limits to pixels outside a view. */
object DensityHolder {
    /** Pixels per dp, e.g. 2.0 on an xhdpi screen. */
    val density: Float
        get() = Resources.getSystem().displayMetrics.density
}
