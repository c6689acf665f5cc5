package app.idling

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the background work still running, so that tests can wait for the app to be idle: work
 * adds one when it starts and takes one away when it ends.
 */
class PendingWorkCounter {
    val count = AtomicInteger(0)

    companion object {
        @JvmStatic
        val instance = PendingWorkCounter()
    }
}
