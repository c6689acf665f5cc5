package com.dorvono.peppersdk.model.error;

/** An error answer of the backend: its HTTP status and message. */
public class HttpError extends Exception {
    public int statusCode;

    public HttpError(String message) {
        super(message);
    }

    public final int getCode() {
        return statusCode;
    }
}
