package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.disposables.CompositeDisposable

/**
 * Ends what an activity binding started when the activity is destroyed. Kind 0: [owner] is the
 * activity and [state] the binding's CompositeDisposable, which is disposed. Kind 1: [owner] is an
 * observer that the binding added to the whole process's lifecycle, which is removed again.
 */
class LifecycleHook(val kind: Int, val owner: Any, val state: Any) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> (state as CompositeDisposable).dispose()
            else -> ProcessLifecycleOwner.get().lifecycle.removeObserver(this.owner as LifecycleObserver)
        }
        owner.lifecycle.removeObserver(this)
    }
}
