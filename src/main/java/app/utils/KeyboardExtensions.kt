package app.utils

import android.app.Activity
import app.util.extensions.hideKeyboard

/** Hides the soft keyboard of this activity, whichever of its views holds the focus. */
fun Activity.hideCurrentKeyboard() = hideKeyboard()
