package tasks

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs at process exit: stops [executor] from taking new work and gives the work already queued
 * two [unit]s to finish before interrupting it.
 */
class ExecutorShutdownHook(
    private val executor: ExecutorService,
    private val unit: TimeUnit
) : Runnable {

    override fun run() {
        executor.shutdown()
        try {
            if (!executor.awaitTermination(GRACE, unit)) executor.shutdownNow()
        } catch (e: InterruptedException) {
            executor.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }

    private companion object {
        const val GRACE = 2L
    }
}
