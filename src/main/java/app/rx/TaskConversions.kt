package app.rx

import com.google.android.gms.tasks.Task
import io.reactivex.Single
import java.util.concurrent.Executor

object TaskConversions {

    /**
     * A Single that succeeds with the result of [task], whose listener runs on [executor]. A failed
     * or cancelled task, or one that succeeds with null, ends the Single with an error.
     */
    @JvmStatic
    fun <T : Any> toSingle(task: Task<T>, executor: Executor): Single<T> = Single.create { emitter ->
        task.addOnCompleteListener(executor) { done ->
            val result = if (done.isSuccessful) done.result else null
            when {
                result != null -> emitter.onSuccess(result)
                done.isCanceled -> emitter.onError(java.util.concurrent.CancellationException("Task cancelled"))
                else -> emitter.onError(done.exception ?: NoSuchElementException("Task gave no result"))
            }
        }
    }
}
