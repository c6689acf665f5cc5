package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps this view's content clear of what covers the bottom of the window: the bottom inset of
 * [insetTypes] (by default the navigation bar and the keyboard) is added to the bottom padding the
 * view had when this was called, each time the window insets change.
 */
fun View.applyBottomInsets(
    insetTypes: Int = WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime(),
) {
    val initialPadding = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bottom = insets.getInsets(insetTypes).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialPadding + bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/** [View.applyBottomInsets] with the default inset types, for callers that pass the view. */
fun applyBottomInsets(view: View) = view.applyBottomInsets()

/**
 * [applyBottomInsets] as compiled callers write it: bit 0x1 of [defaultsMask] means [insetTypes]
 * was left to its default.
 */
fun View.applyBottomInsets(insetTypes: Int, defaultsMask: Int) =
    if ((defaultsMask and 1) != 0) applyBottomInsets() else applyBottomInsets(insetTypes)
