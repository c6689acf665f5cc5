package app.ui2

import android.view.View
import android.view.ViewGroup

/**
 * The splash screen as the boot screen's exit animation gets it: [view] is the splash itself and
 * [iconView] its logo, whose size the intro animation starts from. [remove] takes the splash down,
 * through [remover] when the system owns it (API 31 on), or by detaching [view] otherwise.
 */
class DispatchWrapper(
    val view: View,
    val iconView: View,
    private val remover: (() -> Unit)? = null,
) {
    /** The splash's views; this wrapper. */
    val viewProvider: DispatchWrapper
        get() = this

    /** The splash's views; this wrapper. */
    val target: DispatchWrapper
        get() = this

    fun remove() {
        val remover = remover
        if (remover != null) {
            remover()
        } else {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
