/*
 * Holds a window and, only when a window is given, an InsetsController for the view and that
 * window; with no window, windowInsets is null.
 */
package app.window

import android.view.View
import android.view.Window
import insets.InsetsController

class WindowHelper(view: View, val window: Window?) : WindowController {
    val windowInsets: InsetsController? = window?.let { InsetsController(view, it) }
}
