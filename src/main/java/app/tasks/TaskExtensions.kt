package app.tasks

import android.app.Activity
import com.google.android.gms.tasks.Task
import io.reactivex.Maybe

/**
 * This task's outcome as a Maybe: its result, nothing when the result is null, or its failure.
 * The task's listeners are bound to [activity] and dropped when it stops.
 */
fun <T> Task<T>.toRxSource(activity: Activity): Maybe<T & Any> = Maybe.create { emitter ->
    addOnSuccessListener(activity) { result ->
        if (result != null) emitter.onSuccess(result) else emitter.onComplete()
    }
    addOnFailureListener(activity) { emitter.tryOnError(it) }
    addOnCanceledListener(activity) { emitter.onComplete() }
}
