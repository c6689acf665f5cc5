package monitoring

import app.idling.PendingWorkCounter
import java.util.concurrent.atomic.AtomicInteger

/**
 * The number of requests still running, under the name the request monitors use. It is the app's
 * one pending-work count, [PendingWorkCounter.count]: a request adds one when it starts and the
 * work's end takes one away, so tests can wait until the app is idle.
 */
object RequestCounter {
    @JvmStatic
    val count: AtomicInteger
        get() = PendingWorkCounter.instance.count
}
