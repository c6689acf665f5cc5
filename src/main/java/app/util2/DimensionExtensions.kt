package app.util2

import android.content.res.Resources
import android.util.TypedValue

/** This many density-independent pixels in pixels on the screen [resources] describe. */
fun Float.dpToPx(resources: Resources): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)

/** [dp] density-independent pixels in pixels on the screen [resources] describe. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Float, resources: Resources): Float = dp.dpToPx(resources)
