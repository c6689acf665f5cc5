package handlers

import android.app.Dialog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows [loader] when a request starts and marks [started], so that [LoaderStopAction] with the same
 * flag closes it; [kind] 0 is the bill's close-tab request. The dialog is shown at most once.
 */
class LoaderStartCallback(private val started: AtomicBoolean, private val loader: Dialog?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(subscription: Any?) {
        if (loader != null && started.compareAndSet(false, true)) {
            loader.show()
        }
    }
}
