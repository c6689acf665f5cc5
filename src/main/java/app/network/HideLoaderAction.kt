package app.network

/** Hides a request's loader when the request ends, if [ShowLoaderCallback] showed it. */
typealias HideLoaderAction = app.error.handling.AtomicFlagFinalizer
