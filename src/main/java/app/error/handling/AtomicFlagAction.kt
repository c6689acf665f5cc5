package app.error.handling

import android.app.Dialog
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subscribe step of a progress dialog: shows [dialog] unless it is already showing and records in
 * [shown] that this stream opened it, so the matching finally step dismisses only a dialog it
 * showed. [kind] names the call site; a null dialog is left alone.
 */
class AtomicFlagAction(
    @JvmField val shown: AtomicBoolean,
    @JvmField val dialog: Dialog?,
    @JvmField val kind: Int,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        val dialog = dialog ?: return
        if (!dialog.isShowing) {
            dialog.show()
            shown.set(true)
        }
    }
}
