/*
 * Wraps another KeyListener and swallows delete and back key-down events while shouldBypass
 * returns true. Every other call is forwarded unchanged to the delegate.
 */
package app.ui.textinput

import android.text.Editable
import android.text.method.KeyListener
import android.view.KeyEvent
import android.view.View

internal class GuardedKeyListener(
    private val delegate: KeyListener,
    private val shouldBypass: () -> Boolean,
) : KeyListener {

    override fun getInputType(): Int {
        return delegate.inputType
    }

    override fun onKeyDown(
        view: View,
        text: Editable,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Returning true marks the event as handled, so the delegate never sees it. Only the down
        // action is filtered, so the matching key-up still reaches the delegate. shouldBypass is
        // evaluated afresh for each event.
        if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK)) {
            if (shouldBypass()) {
                return true
            }
        }

        return delegate.onKeyDown(view, text, keyCode, event)
    }

    override fun onKeyUp(
        v: View?,
        text: Editable?,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean = delegate.onKeyUp(v, text, keyCode, event)

    override fun onKeyOther(
        v: View?,
        text: Editable?,
        event: KeyEvent?,
    ): Boolean = delegate.onKeyOther(v, text, event)

    override fun clearMetaKeyState(view: View?, content: Editable?, states: Int) {
        delegate.clearMetaKeyState(view, content, states)
    }
}
