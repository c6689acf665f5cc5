package views

import android.view.View

/** Shows this view when [visible] is true and removes it from the layout (GONE) otherwise. */
infix fun View.isVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
