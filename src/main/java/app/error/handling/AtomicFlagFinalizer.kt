package app.error.handling

import android.app.Dialog
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Finally action of a request that shows a progress [dialog]: it dismisses the dialog once, and only
 * if the subscribe action sharing [shown] marked it as shown, so a request disposed before it
 * started leaves the dialog alone. [kind] tags the call site; every current one passes 0.
 */
class AtomicFlagFinalizer(
    private val shown: AtomicBoolean,
    private val dialog: Dialog?,
    val kind: Int
) : Action {

    override fun run() {
        if (shown.compareAndSet(true, false)) {
            dialog?.takeIf { it.isShowing }?.dismiss()
        }
    }
}
