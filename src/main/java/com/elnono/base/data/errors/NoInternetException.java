package com.elnono.base.data.errors;

import kotlin.Pair;

import com.dorvono.peppersdk.model.error.PepperError;

/**
 * source and fallback are stored as given; nothing here checks them for null.
 */
public final class NoInternetException extends PepperError {
    public final Pair fallback;
    public final Pair source;

    /**
     * @param message  Human readable string describing the exception.
     */
    public NoInternetException(String message, Pair source, Pair fallback) {
        super(message);
        this.source = source;
        this.fallback = fallback;
    }

    /** The retry pair ({@link #source}), under the name {@code OperationError} gives its trigger. */
    public Pair getPrimaryTrigger() {
        return source;
    }

    /** The fallback pair ({@link #fallback}), under the name {@code OperationError} gives it. */
    public Pair getSecondaryTrigger() {
        return fallback;
    }
}
