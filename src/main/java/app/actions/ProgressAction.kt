package app.actions

import android.app.Dialog
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Closes a request's progress dialog when the request ends (success, error or disposal); [kind] 26
 * is the card setup's finish step. Only a dialog that [shown] says went up is dismissed, and only
 * once.
 */
class ProgressAction(
    private val kind: Int,
    private val shown: AtomicBoolean,
    private val progress: Dialog?,
) : Action {

    override fun run() {
        when (kind) {
            26 -> {
                if (shown.compareAndSet(true, false) && progress != null && progress.isShowing) {
                    progress.dismiss()
                }
            }
            else -> throw IllegalArgumentException("No progress step for kind $kind")
        }
    }
}
