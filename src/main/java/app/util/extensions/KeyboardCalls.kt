package app.util.extensions

import android.view.View

/** [View.hideKeyboard] called with the view as its first argument, as the lambda groups do. */
fun hideKeyboard(view: View, clearFocus: Boolean) = view.hideKeyboard(clearFocus)
