package app.version

/** The version check failed with [cause]. */
data class Failure(val cause: Throwable) : MappedResult()
