package errors

import app.locations2.OrderCallbacks

/**
 * The error resumers of the API calls (onErrorResumeNext): kind 14 turns a failed call into the
 * SDK's error, as the repository's calls do.
 */
typealias ErrorResumer<R> = OrderCallbacks<R>
