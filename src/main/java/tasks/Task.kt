package tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Work posted to a dispatcher when it cannot run inline: removes [observer] from [lifecycle].
 * [kind] names the call site.
 */
class Task(val kind: Int, private val lifecycle: Lifecycle, private val observer: LifecycleObserver) : Runnable {
    override fun run() {
        lifecycle.removeObserver(observer)
    }
}
