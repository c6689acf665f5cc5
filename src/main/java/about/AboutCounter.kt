package about

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the About screen's repeated taps (the debug unlock); when the stream that counts them
 * ends, the count goes back to 0.
 */
interface AboutCounter {
    val counter: AtomicInteger
}
