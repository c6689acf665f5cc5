/*
 * Wraps a KeyEvent so that equality, hash and text all follow the wrapped event; comparing with
 * anything but a wrapper gives false.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return (other as? KeyEventWrapper)?.nativeKeyEvent == nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
