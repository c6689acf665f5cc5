package handlers

import android.app.Dialog
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Closes [loader] when a request ends, if [LoaderStartCallback] with the same [started] flag showed
 * it; [kind] 0 is the bill's close-tab request.
 */
class LoaderStopAction(private val started: AtomicBoolean, private val loader: Dialog?, private val kind: Int) : Action {
    override fun run() {
        if (started.compareAndSet(true, false)) {
            loader?.dismiss()
        }
    }
}
