/*
 * Forwards each lifecycle event to the matching action stored on a LifecycleCallbackHolder, and
 * skips it when the action or its referent is null. On destroy it also unregisters the holder's
 * observer and clears the owner reference.
 */
package app.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleCallbackObserver(private val holder: LifecycleCallbackHolder) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        holder.resumeAction?.get()?.run()
    }

    override fun onPause(owner: LifecycleOwner) {
        holder.pauseAction?.get()?.run()
    }

    override fun onStop(owner: LifecycleOwner) {
        holder.stopAction?.get()?.run()
    }

    override fun onCreate(owner: LifecycleOwner) {
        holder.createAction?.get()?.run()
    }

    override fun onStart(owner: LifecycleOwner) {
        holder.startAction?.get()?.run()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        holder.destroyAction?.get()?.run()
        // The owner is read before clear(), because clearing first would leave no lifecycle to
        // unregister from.
        val ownerRef = holder.ownerRef
        val lifecycle = ownerRef.get()?.lifecycle
        lifecycle?.removeObserver(holder.lifecycleObserver)
        ownerRef.clear()
    }
}
