package app.tasks

import com.google.android.gms.tasks.Continuation

/** Shared task continuations. */
object TaskCallbacks {
    /** Ends a chain that nobody waits on: drops the previous task's result. */
    @JvmField
    val continuation: Continuation<Any?, Void?> = Continuation { null }
}
