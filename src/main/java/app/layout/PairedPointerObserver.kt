/*
 * Records in its state whether all pointers of each event are pressed, and once the partner also
 * has a result, compares the two on the main pass, copying index and extra into the shared holder
 * when they differ. The partner's result is cleared afterwards on any pass.
 */
package app.layout

import androidx.compose.ui.input.pointer.PointerInputFilter
import app.pointer.PointerEvent
import app.pointer.PointerEventPass

class PairedPointerObserver(val state: PairedPointerState) : PointerInputFilter(3) {
    override fun reset() {
        state.result = null
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass) {

        var isPressed = true
        // An event with no changes counts as pressed, since the fold starts at true.
        pointerEvent.changes.forEach { changes -> isPressed = isPressed && changes.isPressed() }

        state.result = isPressed
        val otherResult = state.pairedObserver.result
        if (otherResult != null) {
            if (pass == PointerEventPass.Main) {
                if (isPressed != otherResult) {
                    val t = state.holder
                    t.index = state.index
                    t.extra = state.extra
                }
            }
            state.pairedObserver.result = null
        }
    }

}
