package app.extensions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Runs [action] when the keyboard's action key (done, go, send, next…) or Enter is pressed in
 * this field, and consumes that press.
 */
fun EditText.onImeAction(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        val enterPressed = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        val enterReleased = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
        if (enterReleased) {
            true
        } else if (actionId != EditorInfo.IME_ACTION_NONE || enterPressed) {
            action()
            true
        } else {
            false
        }
    }
}
