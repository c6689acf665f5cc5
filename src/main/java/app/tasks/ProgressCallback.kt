package app.tasks

import android.app.Dialog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows a request's progress dialog when the request starts; [kind] 6 is the card setup's
 * subscribe step. [shown] records that the dialog went up, so the matching finish step
 * ([app.actions.ProgressAction]) closes only a dialog this one showed.
 */
class ProgressCallback(
    private val kind: Int,
    private val shown: AtomicBoolean,
    private val progress: Dialog?,
) : (Any?) -> Unit {

    override fun invoke(subscription: Any?) {
        when (kind) {
            6 -> {
                // Shown at most once, however often the request is subscribed.
                if (progress != null && shown.compareAndSet(false, true)) {
                    progress.show()
                }
            }
            else -> throw IllegalArgumentException("No progress step for kind $kind")
        }
    }
}
