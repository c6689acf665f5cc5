package app.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui3.EditTextFocusBinder

/** Lifecycle observers, by kind; [target] is the object the kind works on. */
class DispatchingObserver(val kind: Int, val target: Any) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            // The field's lifecycle ends: its focus listener and this observer are removed, and
            // the soft reference to the field is dropped.
            3 -> (target as EditTextFocusBinder).unbind()
        }
    }
}
