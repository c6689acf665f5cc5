package app.error.handling

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Runs [onDone] when the keyboard's Done key, or Enter on a hardware keyboard, is pressed in a text
 * field, and consumes that key. Other editor actions are left to the field. [kind] 0 is the only
 * kind: the submit-on-done of an input screen.
 */
class ErrorScreenAction(val kind: Int, private val onDone: Runnable) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val enterPressed = actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN
        if (actionId != EditorInfo.IME_ACTION_DONE && !enterPressed) return false
        onDone.run()
        return true
    }
}
