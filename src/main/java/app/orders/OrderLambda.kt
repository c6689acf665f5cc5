package app.orders

import errors.ErrorResumer

/**
 * The error resumers of the order calls (onErrorResumeNext): kind 14 turns a failed call into the
 * SDK's error, as for every API call.
 */
typealias OrderLambda<R> = ErrorResumer<R>
