package paging

/** The result of a page load that failed with [error]. */
class LoadFailure(val error: Throwable)
