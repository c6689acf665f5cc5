/*
 * A one-shot layout listener: on the first layout change while its view is attached, it removes
 * itself, updates the container's parcel creator and posts any pending callback on the next
 * animation frame. Every kind takes the same path.
 */
package app.categories

import android.view.View
import androidx.recyclerview.widget.C_2
import app.scroll.ScrollChangeListener
import app.checkout.flow.CallbackAdapter
import app.dispatch2.DispatchRunnable
import app.scroll.ParcelCreator
import app.ui2.DispatchWrapper

// The RecyclerView layout listener that R8 merged into OneShotLayoutListener: RecyclerView internals,
// never run by the app (RecyclerView carries its own copy). The app's kinds 0 and 1 are in
// OneShotLayoutListener.kt.
class OneShotLayoutListenerLibrary(
    private val kind: Int,
    private val target: Any,

    private val argument: Any
):
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        when (kind) {
            else -> {
                // A layout of a detached view is skipped and the listener stays registered, so the
                // work waits for a later layout after attaching.
                if (!view.isAttachedToWindow) {
                    return
                }
                // Removed before any work, so later layouts never repeat it.
                view.removeOnLayoutChangeListener(this)
                val container =
                    target as ScrollChangeListener
                (container.parcelCreator as ParcelCreator).update()

                val r =
                    argument as DispatchWrapper
                val callback =
                    container.pendingCallback as CallbackAdapter?
                if (callback != null) {
                    // The pending callback is cleared before it is posted, so the container hands
                    // it over only once.
                    container.pendingCallback = null
                    (r.target as C_2).N()
                        .postOnAnimation(DispatchRunnable(8, r, callback))
                }
            }
        }
    }
}
