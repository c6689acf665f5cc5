package threads

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

/** Makes threads named after [name] followed by a running number taken from [counter]. */
class NamedThreadFactory(private val name: String, private val counter: AtomicLong) : ThreadFactory {

    /** Numbers start at [firstIndex]. */
    constructor(name: String, firstIndex: Int) : this(name, AtomicLong(firstIndex.toLong()))

    /** Threads of the executor that continues tasks awaited on the main thread. */
    constructor(counter: AtomicLong) : this("awaitEvenIfOnMainThread task continuation executor", counter)

    override fun newThread(runnable: Runnable): Thread =
        Executors.defaultThreadFactory().newThread(runnable).apply {
            name = "${this@NamedThreadFactory.name}${counter.getAndIncrement()}"
        }
}
