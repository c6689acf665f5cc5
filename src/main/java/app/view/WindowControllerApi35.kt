package app.view

import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.view.SoftwareKeyboardControllerCompat as DispatchWrapper

/**
 * Controls the system bars of [window] from API 35, where every app draws edge to edge behind a
 * transparent status bar: only the icon appearance is set, through the insets controller.
 */
@RequiresApi(35)
class WindowControllerApi35(window: Window, keyboard: DispatchWrapper) : WindowControllerApi30(window, keyboard)
