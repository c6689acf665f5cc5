package lifecycleobservers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable

/** Disposes a screen's subscriptions when the lifecycle it watches is destroyed (kind 0). */
class DisposeObserver(val kind: Int, private val disposables: CompositeDisposable) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        disposables.dispose()
        owner.lifecycle.removeObserver(this)
    }
}
