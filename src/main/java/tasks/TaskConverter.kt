package tasks

import android.app.Activity
import com.google.android.gms.tasks.Task
import io.reactivex.Single

/** Bridges Play services tasks into Rx. */
object TaskConverter {
    /**
     * A Single of [task]'s result. The listeners are scoped to [activity], so they are dropped
     * when it stops; a cancelled task ends the Single with a CancellationException.
     */
    @JvmStatic
    fun <T : Any> toSingle(task: Task<T>, activity: Activity): Single<T> = Single.create { emitter ->
        task.addOnSuccessListener(activity) { emitter.onSuccess(it) }
            .addOnFailureListener(activity) { emitter.tryOnError(it) }
            .addOnCanceledListener(activity) {
                emitter.tryOnError(java.util.concurrent.CancellationException("Task was cancelled"))
            }
    }
}
