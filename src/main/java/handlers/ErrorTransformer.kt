package handlers

/** The error pipeline of app requests (retry actions, mapped errors), under the name the bill uses. */
typealias ErrorTransformer = app.error.handling.ErrorRetryTransformer
