/*
 * Sets the status bar icon appearance from API 30 on through the window's insets controller, not
 * through the decor view flags.
 */
package app.view

import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import androidx.core.view.SoftwareKeyboardControllerCompat as DispatchWrapper

/** Controls the system bars of [window] through its insets controller, from API 30. */
@RequiresApi(30)
open class WindowControllerApi30(window: Window, keyboard: DispatchWrapper) : WindowControllerBase(window, keyboard) {

    override fun setAppearanceLightStatusBars(light: Boolean) {
        val controller = window.insetsController ?: return
        val flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        // The mask limits the write to this one bit: the flag sets it, 0 clears it, and other
        // appearance bits stay as they are.
        controller.setSystemBarsAppearance(if (light) flag else 0, flag)
    }
}
