package app.view

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.SoftwareKeyboardControllerCompat as DispatchWrapper

/**
 * Controls the system bars of [window] through the decor view's system UI flags, the only way
 * before API 30. [keyboard] wraps the decor view for keyboard control.
 */
open class WindowControllerBase(val window: Window, val keyboard: DispatchWrapper) {

    /** Dark status bar icons, for a light background; has no effect before API 23. */
    @Suppress("DEPRECATION")
    open fun setAppearanceLightStatusBars(light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = window.decorView
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
