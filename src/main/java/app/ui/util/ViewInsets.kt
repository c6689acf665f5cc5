package app.ui.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Pads views by the system window insets, on top of the padding they have in their layout. */
object ViewInsets {

    const val LEFT = 1
    const val TOP = 2
    const val RIGHT = 4
    const val BOTTOM = 8

    /**
     * From now on [view] is padded on [sides] (bits of [LEFT], [TOP], [RIGHT], [BOTTOM]) by the
     * insets of the [types] (a [WindowInsetsCompat.Type] mask, e.g. the navigation bars), added to
     * its layout padding, each time the insets change.
     */
    @JvmStatic
    fun setInsets(view: View, sides: Int, types: Int) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(types)
            v.setPadding(
                left + if (sides and LEFT != 0) bars.left else 0,
                top + if (sides and TOP != 0) bars.top else 0,
                right + if (sides and RIGHT != 0) bars.right else 0,
                bottom + if (sides and BOTTOM != 0) bars.bottom else 0
            )
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
