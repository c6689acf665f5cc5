/*
 * Gives one job at a time a run slot, with a mutex around every check and update. tryAcquire
 * replaces the holder unless it is still active with a higher priority, or an equal one while
 * singleRun is false; collectOnce frees the slot only for its own holder.
 */
package paging

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

internal class CollectorGate(
    private val runner: CollectorRunner,
    private val singleRun: Boolean
) {
    private val slots = Mutex.create()
    private var current: Job? = null
    private var count = 0

    suspend fun tryAcquire(next: Int, token: Job): Boolean {
        slots.acquire(null)
        try {
            if (current?.isActive == true) {
                // The active run stays if it has a higher priority, or an equal one unless singleRun is set
                if (count > next || (count == next && !singleRun)) {
                    return false
                }
            }
            // Joined while the mutex is held, so no other caller sees the slot mid-swap.
            current?.let {
                it.cancel(RunnerSignal(runner))
                it.join()
            }
            current = token
            count = next
            return true
        } finally {
            slots.release(null)
        }
    }

    suspend fun collectOnce(next: Job) {
        slots.acquire(null)
        try {
            if (next === current) {
                current = null
            }
        } finally {
            slots.release(null)
        }
    }
}
