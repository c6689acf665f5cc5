package config

import android.view.Window

/** Reads and replaces the [Window.Callback] of a window, e.g. to chain a monitor in front of it. */
interface WindowCallbackAccess {
    fun getWindowCallback(): Window.Callback?

    fun setWindowCallback(unit: Window.Callback?)
}
