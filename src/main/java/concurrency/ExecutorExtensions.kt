package concurrency

import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/**
 * Hands [task] to [executor]. A task the executor rejects, for example once it has been shut
 * down, is logged and dropped instead of failing the caller.
 */
fun execute(executor: Executor, task: Runnable) {
    try {
        executor.execute(task)
    } catch (e: RejectedExecutionException) {
        Log.w("Executor", "Task $task rejected by $executor", e)
    }
}
