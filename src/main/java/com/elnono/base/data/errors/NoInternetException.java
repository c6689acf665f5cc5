package com.elnono.base.data.errors;

import kotlin.Pair;

import com.dorvono.peppersdk.model.error.PepperError;

/**
 * source and fallback are stored as given; nothing here checks them for null.
 */
public final class NoInternetException extends PepperError {
    public final Pair2 fallback;
    public final Pair2 source;

    /**
     * @param message  Human readable string describing the exception.
     */
    public NoInternetException(String message, Pair2 source, Pair2 fallback) {
        super(message);
        this.source = source;
        this.fallback = fallback;
    }
}
