package app.util.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for this view's window, dropping the focus too when [clearFocus]. */
fun View.hideKeyboard(clearFocus: Boolean) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
    if (clearFocus) clearFocus()
}

/** Hides the soft keyboard of this activity, whichever view has the focus. */
fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard(true)
}

/** [hideKeyboard] under the name the screens use. */
fun Activity.hideCurrentKeyboard() = hideKeyboard()

/** Shows the soft keyboard for this view, giving it the focus first when [requestFocus]. */
fun View.showKeyboard(requestFocus: Boolean) {
    if (requestFocus) requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Focuses this view and opens the keyboard for it; with [post] the keyboard is asked for once the
 * view has been laid out, as it is ignored for a view not yet attached.
 */
fun View.requestFocusWithKeyboard(post: Boolean) {
    requestFocus()
    if (post) post { showKeyboard(false) } else showKeyboard(false)
}
