package app.ui.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps this view's content clear of the window's bars and keyboard: the insets of [insetTypes]
 * are added on every side to the padding the view had when this was called, each time the window
 * insets change.
 */
fun View.applyInsets(
    insetTypes: Int = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(),
) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(insetTypes)
        view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * [applyInsets] as compiled callers write it: bit 0x1 of [defaultsMask] means [insetTypes] was
 * left to its default.
 */
fun View.applyInsets(insetTypes: Int, defaultsMask: Int) =
    if ((defaultsMask and 1) != 0) applyInsets() else applyInsets(insetTypes)
