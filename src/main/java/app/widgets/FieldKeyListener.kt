/*
 * A key listener that turns hardware key presses into edits of a money field. Each digit key
 * appends to the field's digits, delete drops the last digit, and enter runs the field's onDone
 * callback, clears focus and hides the keyboard. Only mode 0 is handled. Every other mode, and
 * every event other than key-down, returns false so the key is processed normally.
 */
package app.widgets

import android.view.KeyEvent
import android.view.View
import app.util2.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText

class FieldKeyListener(
    val target: TextInputEditText,
    val mode: Int,
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (mode) {
            0 -> {
                // The cast assumes mode 0 is only paired with a MoneyEditText target.
                val text = target as MoneyEditText
                if (event == null || event.action != KeyEvent.ACTION_DOWN) {
                    false
                } else when (event.keyCode) {
                    in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                        // Append the typed digit to the digits already entered
                        val digit = event.keyCode - KeyEvent.KEYCODE_0
                        // Non-digit characters from the field's formatting are stripped before
                        // appending. For example, "1,2" followed by key 3 becomes "123".
                        val digits = text.text.toString().filter { it.isDigit() }
                        text.setText(digits + digit)
                        true
                    }
                    KeyEvent.KEYCODE_DEL -> {
                        // Remove the last entered digit
                        val digits = text.text.toString().filter { it.isDigit() }
                        // "123" keeps 2 and becomes "12". A single digit or an empty field both
                        // become "".
                        val keep = if (digits.length > 1) digits.length - 1 else 0
                        text.setText(digits.take(keep))
                        true
                    }
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                        // onDone is optional, but focus is cleared and the keyboard hidden either
                        // way.
                        text.onDone?.invoke()
                        text.clearFocus()
                        AppUtils.hideKeyboard(text, true)
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
