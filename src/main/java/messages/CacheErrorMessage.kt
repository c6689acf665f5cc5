package messages

/**
 * The debug message of a failed file cache operation: [operation] 0 is a read, 1 a write.
 * Built only when the log line is written.
 */
class CacheErrorMessage(private val error: Throwable, private val operation: Int) : () -> String {
    override fun invoke(): String {
        val what = if (operation == 0) "read" else "write"
        return "Failed to $what cache file: $error"
    }
}
