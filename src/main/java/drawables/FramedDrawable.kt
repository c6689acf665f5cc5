package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import kotlin.math.roundToInt

/**
 * [content] drawn over [frame], inset by 2dp on every side so the frame shows around it, as the
 * flag of a phone field sits in its icon frame. The frame's size is the drawable's size.
 */
class FramedDrawable(context: Context, frame: Drawable, content: Drawable) :
    LayerDrawable(arrayOf(frame, content)) {

    init {
        val inset = (2 * context.resources.displayMetrics.density).roundToInt()
        setLayerInset(1, inset, inset, inset, inset)
    }
}
