package com.elnono.base.data.errors

import com.dorvono.peppersdk.model.error.PepperError

/**
 * The cause is required here, so a retry cancellation always carries the failure that ended it.
 */
class RetryCanceledException(message: String?, override val cause: Throwable) : PepperError(message)

/** The failure that ended the retries, under the name the basket code uses. */
val RetryCanceledException.error: Throwable get() = cause

/** The failure that ended the retries, under the name the bill journey uses. */
val RetryCanceledException.originalError: Throwable get() = cause
