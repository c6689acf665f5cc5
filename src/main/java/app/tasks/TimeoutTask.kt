package app.tasks

/**
 * What happens when a timeout expires. It is posted delayed to a TimeoutWatcher's handler, and
 * removing it from that handler cancels the timeout.
 */
class TimeoutTask(private val onTimeout: () -> Unit) : Runnable {
    override fun run() = onTimeout()
}
