package app.view

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Runs a view's callbacks on the lifecycle events of the lifecycle owner it is attached to. The
 * view is held weakly; [lifecycleObserver] is added to the owner's lifecycle once the view is
 * attached, and removes itself when the owner is destroyed.
 */
class ViewAttachHolder(
    view: View,
    private val onCreate: Runnable,
    private val onStart: Runnable,
    private val onResume: Runnable,
    private val onPause: Runnable,
    private val onStop: Runnable,
    private val onDestroy: Runnable,
) {
    val viewRef = WeakReference(view)

    val lifecycleObserver: LifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = onCreate.run()

        override fun onStart(owner: LifecycleOwner) = onStart.run()

        override fun onResume(owner: LifecycleOwner) = onResume.run()

        override fun onPause(owner: LifecycleOwner) = onPause.run()

        override fun onStop(owner: LifecycleOwner) = onStop.run()

        override fun onDestroy(owner: LifecycleOwner) {
            onDestroy.run()
            owner.lifecycle.removeObserver(this)
        }
    }

    /** Told, in the order they were added, when the view has been attached to its owner. */
    val listeners: MutableList<OnAttachListener> = mutableListOf()

    /** A callback run once the view is attached to its lifecycle owner. */
    fun interface OnAttachListener {
        fun onAttached()
    }
}
